/*
 * Content-type lambda that returns null for every index.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

internal object NullContentType : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = null
}
