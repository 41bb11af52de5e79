/*
 * Moshi model for a JSON object whose title is required and whose url may be null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShowMore(
  @Json(name = "title") val title: String,
  @Json(name = "url") val url: String?,
)
