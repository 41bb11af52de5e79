/*
 * A click handler object whose invocation does nothing at all.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object ParentPanelEditProfileEmptyClick2 : () -> Unit {
    override fun invoke() {}
}
