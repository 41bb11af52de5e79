/*
 * A shared no-op click handler object; invoking it does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object ConfirmationDialogEmptyClick : () -> Unit {
    override fun invoke() {}
}
