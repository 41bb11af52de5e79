/*
 * Private singleton callback that performs no action when invoked.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object DefaultDialogNoOp4 : () -> Unit {
    override fun invoke() {}
}
