/*
 * Adapts a paging list to a lazy grid. It declares as many grid slots as the paging list currently
 * counts. Each slot receives its index and whatever `items[index]` returns, which is null for a
 * slot whose item is not loaded yet.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import pl.zalsavan.krainaAbc.presentation.screens.player.live.PagingListItemKeyProvider

fun <T : Any> LazyGridScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)? = null,
    contentType: (index: Int) -> Any? = { null },
    itemContent: @Composable LazyGridItemScope.(index: Int, item: T?) -> Unit
) {
    // Span and content type pass straight through to the grid, while keys come from
    // `PagingListItemKeyProvider`.
    items(
        count = items.itemCount,
        key = PagingListItemKeyProvider(items, key),
        span = span,
        contentType = contentType
    ) { index -> itemContent(index, items[index]) }
}
