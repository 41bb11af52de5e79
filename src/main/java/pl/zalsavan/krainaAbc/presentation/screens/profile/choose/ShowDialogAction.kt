/*
 * Makes the dialog tracked by dialogState visible. Calling it while the dialog is already visible
 * changes nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import pl.zalsavan.krainaAbc.presentation.components.DialogState

private class ShowDialogAction(private val dialogState: DialogState) : () -> Unit {
    override fun invoke() {
        dialogState.isVisible = true
    }
}
