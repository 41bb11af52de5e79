/*
 * Wraps a paging item list in a no-argument callback, where each call asks the list to refresh its
 * data.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.paging.compose.LazyPagingItems
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite

@Suppress("FunctionName")
private fun RefreshItems(items: LazyPagingItems<IndexedItem<BaseWebsite>>): () -> Unit =
    { items.refresh() }
