package pl.zalsavan.krainaAbc.presentation.screens.player.live

import kotlin.ranges.IntRange

internal class CompositeKeyLambda(
    private val rowIndexRangeCache: MutableMap<Int, IntRange>,
    private val columnCount: Int,
    private val itemCount: Int,
    private val key: (Int) -> Any,
) : (Int) -> Any {
    // Row key is the hash of the keys of all items in the row
    override fun invoke(rowIndex: Int): Int {
        // The range comes from the cache, so keys stay stable only while the cache matches the
        // current counts.
        val range = rowIndexRangeCache.getOrPut(rowIndex) {
            rowIndexRange(rowIndex = rowIndex, columnCount = columnCount, itemCount = itemCount)
        }

        // The key changes when any item key in the row changes or moves.
        return range.map {
            key(it)
        }.hashCode()
    }
}
