/*
 * A no-op click handler object that ignores every invocation.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object ParentPanelEditProfileEmptyClick3 : () -> Unit {
    override fun invoke() {}
}
