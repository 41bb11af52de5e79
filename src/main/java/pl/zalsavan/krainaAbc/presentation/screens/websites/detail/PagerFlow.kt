/*
 * Maps a stream of request factories to a stream of Pagers, one Pager for each factory.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.paging.Pager

import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.Website

internal class PagerFlow(
    private val source: kotlinx.coroutines.flow.Flow<PagedRequestFactory<Website>>,
) : kotlinx.coroutines.flow.Flow<Pager<DefaultPagingSource.Key, IndexedItem<Website>>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Pager<DefaultPagingSource.Key, IndexedItem<Website>>>) {
        // Nothing upstream runs until this is collected. Each collect starts the source again and
        // wraps the collector in a new PagerCollector.
        source.collect(PagerCollector(collector))
    }
}
