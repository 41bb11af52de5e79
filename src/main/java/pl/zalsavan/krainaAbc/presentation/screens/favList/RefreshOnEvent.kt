/*
 * Flow collector that refreshes the favourites paging data once for each FavEvents value it
 * receives.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website

class RefreshOnEvent(
    private val favouritesPagingData: LazyPagingItems<IndexedItem<Website>>
) : FlowCollector<FavEvents> {
    /**
     * The event's kind is never inspected, so every emitted event triggers a refresh.
     */
    override suspend fun emit(value: FavEvents) {
        favouritesPagingData.refresh()
    }
}
