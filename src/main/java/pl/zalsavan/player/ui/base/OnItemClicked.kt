package pl.zalsavan.player.ui.base

/**
 * Generic item clicked listener.
 */
fun interface OnItemClicked<T> {
    /**
     * The action on item clicked.
     *
     * @param item the item
     */
    fun onClick(item: T)
}
