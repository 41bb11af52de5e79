/*
 * A private callback object whose invocation does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object CustomDialogNoOp1 : () -> Unit {
    override fun invoke() {}
}
