/*
 * Handles each collected update emission without reading its value: it first calls clearValues on
 * the stored update result, then makes the success dialog visible.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

private class ProfileUpdateDialogCollector(
    private val updateProfileResult: Resource<AppError.Network, Any>,
    private val showUpdateProfilSuccessDialog: DialogState,
) {
    suspend operator fun invoke(value: Any?) {
        updateProfileResult.clearValues()
        showUpdateProfilSuccessDialog.isVisible = true
    }
}
