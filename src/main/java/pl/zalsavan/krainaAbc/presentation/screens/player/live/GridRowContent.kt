/*
 * Renders one lazy-list row as a grid row: the row index is mapped to a range of item indices,
 * each index is drawn in an equal-weight Box through itemContent, and a short row is padded with
 * empty boxes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.ranges.IntRange

internal class GridRowContent(
    private val rowIndexRangeCache: MutableMap<Int, IntRange>,
    private val rowModifier: Modifier,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val verticalAlignment: Alignment.Vertical,
    private val columnCount: Int,
    private val itemCount: Int,
    private val itemContent: @Composable BoxScope.(Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, rowIndex: Int) {
        // The map keeps one range per row index, so recomposing a row reuses it; an entry already
        // present is returned as-is.
        val range = rowIndexRangeCache.getOrPut(rowIndex) {
            rowIndexRange(rowIndex = rowIndex, columnCount = columnCount, itemCount = itemCount)
        }

        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .then(rowModifier),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
        ) {
            for (index in range) {
                // Weight 1f on every cell, padding included, splits the row width equally.
                Box(modifier = Modifier.weight(1f, fill = true)) {
                    itemContent.invoke(this, index)
                }
            }

            // Pads a partially filled row with empty cells so items keep the column width
            val extraWeightItems = columnCount - range.count()

            // Example: columnCount 3 and a one-index range add two empty boxes, so the item keeps
            // one third of the width.
            if (extraWeightItems > 0) {
                repeat(extraWeightItems) {
                    Box(modifier = Modifier.weight(1f, fill = true)) {
                    }
                }
            }
        }
    }
}
