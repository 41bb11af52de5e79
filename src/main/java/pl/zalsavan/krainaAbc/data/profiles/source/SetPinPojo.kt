/*
 * Moshi body shared by the child and parent PIN endpoints. src has a fixed default, and
 * subProfile_id stays null unless the caller supplies it.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPinPojo(
    @Json(name = "pin") val pin: Int,
    @Json(name = "pin_repeat") val pin_repeat: Int,
    @Json(name = "src") val src: String = "krainaabc",
    @Json(name = "subProfile_id") val subProfile_id: String? = null,
    @Json(name = "client_id") val client_id: String,
    @Json(name = "client_secret") val client_secret: String,
)
