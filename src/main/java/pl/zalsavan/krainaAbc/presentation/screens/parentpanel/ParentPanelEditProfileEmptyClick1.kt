/*
 * A no-op click handler object; calling it has no effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object ParentPanelEditProfileEmptyClick1 : () -> Unit {
    override fun invoke() {}
}
