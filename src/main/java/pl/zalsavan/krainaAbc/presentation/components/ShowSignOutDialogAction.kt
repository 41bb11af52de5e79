/*
 * Click handler object that only raises the sign-out dialog's visibility flag.
 */
package pl.zalsavan.krainaAbc.presentation.components

internal class ShowSignOutDialogAction(private val signOutDialogState: DialogState) : () -> Unit {
    override fun invoke() {
        signOutDialogState.isVisible = true
    }
}
