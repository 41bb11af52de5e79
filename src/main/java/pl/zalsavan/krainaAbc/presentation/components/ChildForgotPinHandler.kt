package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.MutableState

/** After PIN success: if the child PIN was forgotten, switch to child PIN setup; otherwise proceed. */
internal class ChildForgotPinHandler(
    private val setChildPinDialogState: DialogState,
    private val parentPinDialogState: DialogState,
    private val onSuccess: () -> Unit,
    private val childForgotPin: MutableState<Boolean>,
) {
    // User forgot the PIN: redirect to child PIN setup.
    suspend operator fun invoke() {
        // The flag is read on each call, so a change after construction still picks the branch;
        // onSuccess never runs here.
        if (childForgotPin.value) {
            // Shows setup before hiding the parent dialog.
            setChildPinDialogState.isVisible = true
            parentPinDialogState.isVisible = false
        } else {
            onSuccess()
        }
    }
}
