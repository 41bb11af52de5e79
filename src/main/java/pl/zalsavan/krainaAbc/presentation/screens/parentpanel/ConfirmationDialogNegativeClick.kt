/*
 * Negative-button handler: runs the supplied callback first, then hides the dialog, so the
 * callback runs while it is still visible.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.presentation.components.DialogState

private class ConfirmationDialogNegativeClick(
    private val onNegativeClick: () -> Unit,
    private val dialogState: DialogState,
) : () -> Unit {
    override fun invoke() {
        onNegativeClick()
        dialogState.isVisible = false
    }
}
