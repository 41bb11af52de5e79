/*
 * Forwards each invocation to the stored dismiss callback and does nothing else.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

private class RecommendLoginDismissAction(
    private val onDismissRequest: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDismissRequest()
    }
}
