/*
 * Pairs a loaded item with its absolute position in the list.
 */
package pl.zalsavan.krainaAbc.data.paging

data class IndexedItem<out T : Any>(
    val uniqueIndex: Int,
    val data: T,
)
