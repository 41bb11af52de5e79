/*
 * Adapts an (index, item) key function to index-only form by looking up items[index].
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import pl.zalsavan.krainaAbc.data.profiles.model.Profile

private class IndexedItemKey(
    val key: (index: Int, item: Any) -> Any,
    val items: List<Profile>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
