/*
 * Serves as the source factory a Pager calls, wrapping the one request factory it holds in a new
 * DefaultPagingSource each time.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.paging.PagingSource

import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.Website

internal class DefaultPagingSourceFactory(
    private val factory: PagedRequestFactory<Website>,
) : () -> PagingSource<DefaultPagingSource.Key, IndexedItem<Website>> {
    /**
     * A new source is built on every call because Paging asks for a fresh PagingSource after each
     * invalidation.
     */
    override fun invoke(): PagingSource<DefaultPagingSource.Key, IndexedItem<Website>> =
        DefaultPagingSource(
            factory,
        )
}
