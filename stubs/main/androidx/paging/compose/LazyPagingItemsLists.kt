// Stand-in for paging-compose's LazyListScope.items/itemsIndexed over LazyPagingItems, which the registry doesn't serve at any version that still has them: built on itemCount/peek/get.
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** A key for a slot whose item is not loaded yet; strings can be saved in a Bundle. */
private fun placeholderKey(index: Int): Any = "paging_placeholder_$index"

/**
 * One list item per slot of items. get(index) in the item content tells the pager which slot is
 * shown, so it loads the pages around it; a slot not loaded yet gets null.
 */
fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit,
) {
    items(
        count = items.itemCount,
        key = key?.let { itemKey -> { index -> items.peek(index)?.let(itemKey) ?: placeholderKey(index) } },
    ) { index ->
        itemContent(items[index])
    }
}

/**
 * As items, with the slot's index passed to key and itemContent.
 */
fun <T : Any> LazyListScope.itemsIndexed(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, value: T?) -> Unit,
) {
    items(
        count = items.itemCount,
        key = key?.let { itemKey -> { index -> items.peek(index)?.let { itemKey(index, it) } ?: placeholderKey(index) } },
    ) { index ->
        itemContent(index, items[index])
    }
}
