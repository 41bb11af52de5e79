/*
 * Stateless singleton callback; invoking it returns Unit with no side effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

private object PolicyDialogNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
