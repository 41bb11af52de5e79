/*
 * Singleton no-argument function object whose invocation does nothing at all.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object PolicyChildDialogNoOp1 : Function0<Unit> {
    override fun invoke() {
    }
}
