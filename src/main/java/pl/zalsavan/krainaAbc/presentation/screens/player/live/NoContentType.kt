/*
 * Content-type function that gives null for every item, whatever it is.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

object NoContentType : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
