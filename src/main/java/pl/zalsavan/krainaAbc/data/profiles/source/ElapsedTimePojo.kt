/*
 * Holds the nullable play_from, play_to and remaining_time JSON values, each null when not given.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElapsedTimePojo(
    @Json(name = "play_from") val playFrom: String? = null,
    @Json(name = "play_to") val playTo: String? = null,
    @Json(name = "remaining_time") val remainingTime: Int? = null,
)
