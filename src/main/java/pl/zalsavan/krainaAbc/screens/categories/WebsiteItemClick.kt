package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website

/**
 * Website item click action. Passes the clicked website on and scrolls the list back to the top.
 *
 * @param [indexedItem] The item to provide web site from.
 * @param [appState] The application state.
 * @param [onItemClick] Called with the clicked website.
 * @param [lazyListState] The list state.
 */
internal class WebsiteItemClick(
    private val indexedItem: IndexedItem<Website>?,
    private val appState: AppState,
    private val onItemClick: (Website) -> Unit,
    private val lazyListState: LazyListState,
) : () -> Unit {

    override fun invoke() {
        // A missing item or missing data skips the callback, but the list still scrolls to the
        // top.
        indexedItem?.data?.also(onItemClick)

        // The animated scroll suspends, so it runs in the app's coroutine scope after the callback
        // returns.
        appState.coroutineScope.launch {
            lazyListState.animateScrollToItem(0)
        }
    }
}
