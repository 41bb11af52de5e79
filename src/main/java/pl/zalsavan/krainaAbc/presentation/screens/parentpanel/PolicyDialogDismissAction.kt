/*
 * Holds a dismiss callback and forwards each invoke to it, adding no logic.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private class PolicyDialogDismissAction(
    private val onDismissRequest: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onDismissRequest()
    }
}
