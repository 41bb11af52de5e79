/*
 * Key function that returns null for every item, whatever its value.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
