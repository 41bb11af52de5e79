/*
 * Records clicked websites in caller-owned mutable state and hands the loading flag, app state,
 * paging items and click handler to the content composable.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite

@Composable
private fun SearchScreenBody(
    isLoading: Boolean,
    appState: AppState,
    items: LazyPagingItems<IndexedItem<BaseWebsite>>,
    clickedItem: MutableState<BaseWebsite>,
) {
    // Keyed on the state holder, so the lambda stays the same instance across recompositions.
    val onClick = remember(clickedItem) { { website: BaseWebsite -> clickedItem.value = website } }
    SearchScreenContent(isLoading, appState, items, onClick)
}
