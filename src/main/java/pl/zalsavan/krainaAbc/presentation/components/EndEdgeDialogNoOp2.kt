/*
 * Private callback object whose invoke body is empty.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object EndEdgeDialogNoOp2 : () -> Unit {
    override fun invoke() {}
}
