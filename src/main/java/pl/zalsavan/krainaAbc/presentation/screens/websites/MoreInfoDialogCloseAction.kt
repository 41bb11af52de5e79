/*
 * Wraps a close callback and forwards each invocation to it unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

private class MoreInfoDialogCloseAction(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
