/*
 * Moshi model like ShowMore, but title and url may both be null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShowMorePojo(
  @Json(name = "title") val title: String?,
  @Json(name = "url") val url: String?,
)
