/*
 * Sealed events for adding or removing a favourite, each carrying the item id.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

sealed class FavEvents(
    open val itemId: Int,
) {
    data class Added(override val itemId: Int): FavEvents(itemId)
    data class Removed(override val itemId: Int): FavEvents(itemId)
}
