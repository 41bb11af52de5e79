/*
 * Wraps a single required, non-null string read from the id key.
 */
package pl.zalsavan.krainaAbc.data.profiles.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdWrapperPojo(
    @Json(name = "id") val id: String,
)
