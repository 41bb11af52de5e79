/*
 * Lays out items in rows with a fixed number of columns, either all at once inside a Column or
 * lazily as one LazyList item per row. The lazy index-based overload does the work: it counts
 * rows, finds each row's item indices with rowIndexRange, and builds each row's key and content
 * type from the per-item ones. The List and LazyPagingItems overloads only wrap their items in
 * index lambdas for it. Short rows are padded with equal-weight empty cells, so every cell keeps
 * the same width.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.collection.ArrayMap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import pl.zalsavan.krainaAbc.presentation.screens.websites.list.PagingPlaceholderKey

@Composable
fun <T> ColumnScope.verticalGridItems(
    items: List<T>,
    columnCount: Int,
    rowModifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    itemContent: @Composable BoxScope.(T) -> Unit,
) {
    val n = items.size
    // Ceiling division: 7 items in 3 columns gives 1 + 6/3 = 3 rows. A columnCount of zero would
    // divide by zero when items is non-empty.
    val rows = if (items.isEmpty()) 0 else 1 + (n - 1) / columnCount

    repeat(rows) { row ->
        Row(
            verticalAlignment = verticalAlignment,
            horizontalArrangement = horizontalArrangement,
            modifier = rowModifier
        ) {
            repeat(columnCount) { column ->
                val index = row * columnCount + column
                if (index < n) {
                    // propagateMinConstraints passes the weighted cell width down as a minimum, so
                    // the content fills its cell.
                    Box(
                        Modifier.weight(1f),
                        propagateMinConstraints = true
                    ) {
                        itemContent(items[index])
                    }
                } else {
                    // Pads the last row so that earlier cells keep a width of 1/columnCount. With
                    // 7 items and 3 columns, row 2 holds index 6 and then two spacers.
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

inline fun LazyListScope.verticalGridItems(
    itemCount: Int,
    columnCount: Int,
    rowModifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    noinline key: ((index: Int) -> Any)? = null,
    crossinline contentType: (index: Int) -> Any? = { null },
    crossinline itemContent: @Composable BoxScope.(index: Int) -> Unit
) {
    // Zero or negative counts give no rows. Otherwise this is the same ceiling division as the
    // eager overload.
    val rowCount = if (itemCount <= 0) 0 else 1 + (itemCount - 1) / columnCount
    // Shared by the key, content-type and content lambdas, so each row's range is computed once.
    // It is rebuilt whenever this function runs, so a cached range always matches the current
    // itemCount.
    val rowIndexRangeCache: MutableMap<Int, IntRange> = ArrayMap(rowCount)

    // A row is identified by the keys of all items it shows
    val compositeKey = key?.let { itemKey ->
        { rowIndex: Int ->
            rowIndexRangeCache.getOrPut(rowIndex) { rowIndexRange(rowIndex, columnCount, itemCount) }
                .map { itemIndex -> itemKey(itemIndex) }
        }
    }

    // The hash of the row's list of item types lets rows with the same mix of item types share
    // reusable compositions.
    val compositeContentType = { rowIndex: Int ->
        rowIndexRangeCache.getOrPut(rowIndex) { rowIndexRange(rowIndex, columnCount, itemCount) }
            .map { itemIndex -> contentType(itemIndex) }
            .toList()
            .hashCode()
    }

    items(
        count = rowCount,
        key = compositeKey,
        contentType = compositeContentType
    ) { rowIndex ->
        val range = rowIndexRangeCache.getOrPut(rowIndex) { rowIndexRange(rowIndex, columnCount, itemCount) }

        Row(
            verticalAlignment = verticalAlignment,
            horizontalArrangement = horizontalArrangement,
            modifier = Modifier.fillMaxWidth().then(rowModifier)
        ) {
            for (itemIndex in range) {
                Box(Modifier.weight(1f)) {
                    itemContent(itemIndex)
                }
            }

            // A full row has no empty cells. In the last row of 7 items, the range is 6..6, so 3 -
            // 1 = 2 cells are left empty.
            val emptyCells = columnCount - range.count()
            for (emptyCellIndex in 0 until emptyCells) {
                Box(Modifier.weight(1f)) {}
            }
        }
    }
}

/**
 * With rowIndex 2, columnCount 3 and itemCount 7, firstIndex is 6 and lastIndex is min(8, 6) = 6,
 * giving 6..6. The caller must keep rowIndex below the row count; otherwise firstIndex passes
 * lastIndex and the range is empty.
 */
fun rowIndexRange(rowIndex: Int, columnCount: Int, itemCount: Int): IntRange {
    val firstIndex = rowIndex * columnCount
    val lastIndex = minOf(firstIndex + columnCount - 1, itemCount - 1)

    return firstIndex..lastIndex
}

fun <T : Any> LazyListScope.verticalGridItems(
    columnCount: Int,
    items: LazyPagingItems<T>,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    contentType: (index: Int, item: T?) -> Any? = { _, _ -> null },
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable BoxScope.(index: Int, item: T?) -> Unit,
) {
    val itemCount = items.itemCount
    // Keys are read with peek, while content type and content use items[index]. Only the indexed
    // access tells Paging that an item was reached, which can trigger loading more pages.
    val keyProvider = PagingListItemKeyProvider(items, key)

    verticalGridItems(
        itemCount = itemCount,
        columnCount = columnCount,
        rowModifier = modifier,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        key = keyProvider,
        contentType = { index -> contentType(index, items[index]) }
    ) { index ->
        itemContent(index, items[index])
    }
}

fun <T : Any> PagingListItemKeyProvider(
    items: LazyPagingItems<T>,
    key: ((index: Int, item: T) -> Any)?
): ((Int) -> Any)? = if (key == null) null else { index: Int ->
    val item = items.peek(index)
    // Items that are not loaded yet are null placeholders, so they get a key built from their
    // index instead of calling key.
    if (item == null) PagingPlaceholderKey(index) else key(index, item)
}

fun <T> LazyListScope.verticalGridItems(
    columnCount: Int,
    items: List<T>,
    rowModifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    key: ((T) -> Any)? = null,
    contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    itemContent: @Composable BoxScope.(item: T) -> Unit,
) {
    val itemCount = items.size
    // Converts the item-based key into the index-based form that the lazy grid expects.
    val keyProvider = key?.let { k -> { index: Int -> k(items[index]) } }

    verticalGridItems(
        itemCount = itemCount,
        columnCount = columnCount,
        rowModifier = rowModifier,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        key = keyProvider,
        contentType = { index -> contentType(index, items[index]) }
    ) { index ->
        itemContent(items[index])
    }
}
