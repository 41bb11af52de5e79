/*
 * Moshi body naming a sub-profile's play window, with the from and to times sent as
 * caller-formatted strings.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPlayTimeRequestBody(
    @Json(name = "play_from") val playFrom: String,
    @Json(name = "play_to") val playTo: String,
    @Json(name = "subProfile_id") val subProfileId: String,
)
