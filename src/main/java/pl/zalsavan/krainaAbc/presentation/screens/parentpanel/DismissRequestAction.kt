/*
 * Wraps a dismiss callback as a function object that forwards each call.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private class DismissRequestAction(
    private val onDismissRequest: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onDismissRequest()
    }
}
