/*
 * Moshi request body carrying a PIN and an optional sub-profile id. The src field defaults to
 * krainaabc when the constructor is not given one.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCheckPojo(
        @Json(name = "pin") val pin: Int,
        @Json(name = "subProfile_id") val subProfile_id: String?,
        @Json(name = "src") val src: String = "krainaabc"
)
