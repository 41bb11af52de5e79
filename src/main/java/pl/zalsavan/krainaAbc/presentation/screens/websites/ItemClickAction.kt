/*
 * Wraps an onClick lambda so it can be passed as a plain () -> Unit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

private class ItemClickAction(private val onClick: () -> Unit) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
