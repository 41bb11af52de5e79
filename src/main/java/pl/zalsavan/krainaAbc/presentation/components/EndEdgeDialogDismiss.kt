/*
 * Sets the dialog state's visibility to false first, then forwards the dismiss request.
 */
package pl.zalsavan.krainaAbc.presentation.components

private class EndEdgeDialogDismiss(private val state: DialogState, private val onDismissRequest: () -> Unit) : () -> Unit {
    override fun invoke() {
        state.isVisible = false
        onDismissRequest()
    }
}
