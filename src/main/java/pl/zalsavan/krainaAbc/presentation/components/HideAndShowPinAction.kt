package pl.zalsavan.krainaAbc.presentation.components

/** Hides this dialog and opens the PIN step. */
internal class HideAndShowPinAction(
    private val dialogState: DialogState,
    private val showPinDialog: DialogState,
) : () -> Unit {
    override fun invoke() {
        // Hides this dialog first, then shows the PIN dialog.
        dialogState.isVisible = false
        showPinDialog.isVisible = true
    }
}
