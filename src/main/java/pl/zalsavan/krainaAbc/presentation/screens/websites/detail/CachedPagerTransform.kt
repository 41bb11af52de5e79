/*
 * Turns a Pager into a stream of paging data cached in the view model's scope, and forwards every
 * PagingData it produces into the given collector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

import pl.zalsavan.krainaAbc.data.paging.DefaultPagingSource
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website

internal class CachedPagerTransform(
    private val viewModel: WebsiteDetailsViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<IndexedItem<Website>>>,
        pager: Pager<DefaultPagingSource.Key, IndexedItem<Website>>,
    ) {
        // cachedIn keeps loaded pages alive in viewModelScope, so a new collector gets the cached
        // data instead of a reload; emitAll suspends until the flow ends or the scope is
        // cancelled.
        collector.emitAll(pager.flow.cachedIn(viewModel.viewModelScope))
    }
}
