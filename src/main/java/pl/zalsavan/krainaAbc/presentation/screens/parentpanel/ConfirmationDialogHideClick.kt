/*
 * Click handler that hides the given dialog by setting its visibility flag to false.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.presentation.components.DialogState

private class ConfirmationDialogHideClick(
    private val dialogState: DialogState,
) : () -> Unit {
    override fun invoke() {
        dialogState.isVisible = false
    }
}
