/*
 * Turns an ApiList into a PagedListResult and maps each item through transform. A missing page
 * becomes 1, and a missing limit or total count falls back to items.size, so 20 items give limit
 * 20 and total 20.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import pl.zalsavan.krainaAbc.data.paging.PageMetadata
import pl.zalsavan.krainaAbc.data.paging.PagedListResult

fun <T, K : Any> ApiList<T>.toPagedListResult(
	page: Int? = null,
	limit: Int? = null,
	transform: (T) -> K = { it as K },
): PagedListResult<K> {
	return PagedListResult(
		meta = PageMetadata.byPage(
			page = page ?: 1,
			limit = limit ?: items.size,
			totalCount = totalCount?.toInt() ?: items.size
		),
		items = items.map(transform)
	)
}
