/*
 * Singleton Function0 whose invoke has an empty body, so calling it has no effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object PolicyChildDialogNoOp2 : Function0<Unit> {
    override fun invoke() {
    }
}
