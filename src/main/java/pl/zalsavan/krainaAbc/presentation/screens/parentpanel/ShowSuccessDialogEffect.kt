package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState

/**
 * Only ever sets the flag to true; nothing here sets it back to false.
 */
class ShowSuccessDialogEffect(
    private val showSuccessDialog: MutableState<Boolean>,
) {
    // Whatever value arrives, the success dialog is shown
    suspend operator fun invoke(value: Any?) {
        showSuccessDialog.value = true
    }
}
