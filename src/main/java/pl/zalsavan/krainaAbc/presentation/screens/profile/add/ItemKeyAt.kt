package pl.zalsavan.krainaAbc.presentation.screens.profile.add

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * p1 must be a valid index into items. Otherwise indexing throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? = key(items[p1])
}
