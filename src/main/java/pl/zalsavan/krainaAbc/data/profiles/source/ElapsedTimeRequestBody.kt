/*
 * Carries an object_id and an interval value, both required and non-null when read.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ElapsedTimeRequestBody(
    @Json(name = "object_id") val objectId: Int,
    @Json(name = "interval") val intervalMinutes: Long,
)
