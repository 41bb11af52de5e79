package pl.zalsavan.krainaAbc.presentation.screens.profile.add

/**
 * Returns a null key for any item, whatever is passed in.
 */
private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
