/*
 * Action that only hides the given dialog by clearing its visibility flag.
 */
package pl.zalsavan.krainaAbc.presentation.components

/** Hides this dialog. */
private class HideDialogAction(private val dialogState: DialogState) : () -> Unit {
    override fun invoke() {
        dialogState.isVisible = false
    }
}
