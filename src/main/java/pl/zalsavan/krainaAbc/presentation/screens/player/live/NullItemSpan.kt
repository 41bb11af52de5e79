/*
 * Span lambda that returns null, ignoring index and item.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

internal object NullItemSpan : (Int, Any?) -> Nothing? {
    override fun invoke(index: Int, item: Any?): Nothing? = null
}
