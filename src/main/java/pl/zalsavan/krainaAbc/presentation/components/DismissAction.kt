package pl.zalsavan.krainaAbc.presentation.components

/** Dismiss action wiring back to the caller's `onDismissRequest`. */
private class DismissAction(private val onDismissRequest: () -> Unit) : () -> Unit {
    /**
     * Every call is forwarded, so repeated calls reach onDismissRequest each time.
     */
    override fun invoke() = onDismissRequest()
}
