/*
 * A no-op callback object; invoking it has no effect.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object PinDialogNoOp1 : () -> Unit {
    override fun invoke() {}
}
