/*
 * Handles a successful PIN deletion by resetting the result's values, then showing the success
 * dialog.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

private suspend fun deletePinSuccessFlow(
    deletePinResults: Resource<AppError.Network, Any>,
    showDeletePinSuccessDialog: DialogState,
) {
    deletePinResults.clearValues()
    // Set last, so the dialog appears only after the result is reset.
    showDeletePinSuccessDialog.isVisible = true
}
