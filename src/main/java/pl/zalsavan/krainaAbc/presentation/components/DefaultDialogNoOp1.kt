/*
 * A private no-op callback; invoking it has no effect.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object DefaultDialogNoOp1 : () -> Unit {
    override fun invoke() {}
}
