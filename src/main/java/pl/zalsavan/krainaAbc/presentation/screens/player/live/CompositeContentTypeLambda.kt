package pl.zalsavan.krainaAbc.presentation.screens.player.live

import kotlin.ranges.IntRange

internal class CompositeContentTypeLambda(
    private val rowIndexRangeCache: MutableMap<Int, IntRange>,
    private val columnCount: Int,
    private val itemCount: Int,
    private val contentType: (Int) -> Any?,
) : (Int) -> Any? {
    // Row content type is the hash of the content types of all items in the row
    override fun invoke(rowIndex: Int): Int {
        // Shares the same per-row cache, so a stale range yields a stale content type.
        val range = rowIndexRangeCache.getOrPut(rowIndex) {
            rowIndexRange(rowIndex = rowIndex, columnCount = columnCount, itemCount = itemCount)
        }

        // The list hash is order-sensitive, so types [A, B] and [B, A] give different values.
        return range.map {
            contentType(it)
        }.hashCode()
    }
}
