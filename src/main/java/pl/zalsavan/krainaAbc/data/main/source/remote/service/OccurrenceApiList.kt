/*
 * Holds an occurrence list response; total_count defaults to the items' size when absent, and
 * show_more may be null.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OccurrenceApiList(
	@Json(name = "items") val items: List<OccurrencePojo>,
	@Json(name = "total_count") val totalCount: Long = items.size.toLong(),
	@Json(name = "show_more") val showMore: ShowMorePojo?
)
