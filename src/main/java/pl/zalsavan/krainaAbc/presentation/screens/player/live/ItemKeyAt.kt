/*
 * Adapts a per-item key function to a lookup by list index.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
