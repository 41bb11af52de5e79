/*
 * Adapts a per-item content-type function to a lookup by list index.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

class ItemContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
