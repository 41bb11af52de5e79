/*
 * Holds one page of list items from the API; an absent total_count falls back to the items' size.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiList<T>(
	@Json(name = "items") val items: List<T>,
	@Json(name = "total_count") val totalCount: Long? = items.size.toLong(),

)
