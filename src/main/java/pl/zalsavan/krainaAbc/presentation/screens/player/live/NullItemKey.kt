/*
 * Key lambda that returns null for every index and item.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

internal object NullItemKey : (Int, Any?) -> Nothing? {
    override fun invoke(index: Int, item: Any?): Nothing? = null
}
