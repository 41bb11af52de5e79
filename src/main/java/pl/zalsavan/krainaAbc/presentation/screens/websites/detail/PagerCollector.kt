/*
 * Builds a new Pager for each request factory it receives and sends it downstream. Every Pager
 * shares the view model's paging config and the same initial key.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.paging.Pager

import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.Website

internal class PagerCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Pager<DefaultPagingSource.Key, IndexedItem<Website>>>,
) : kotlinx.coroutines.flow.FlowCollector<PagedRequestFactory<Website>> {
    override suspend fun emit(value: PagedRequestFactory<Website>) {
        collector.emit(
            Pager(
                WebsiteDetailsViewModel.pagingConfig,
                DefaultPagingSource.Key(0, 1),
                DefaultPagingSourceFactory(value),
            ),
        )
    }
}
