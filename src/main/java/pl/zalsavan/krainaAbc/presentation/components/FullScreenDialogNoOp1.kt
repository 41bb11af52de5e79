/*
 * Private singleton callback with an empty invoke body.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object FullScreenDialogNoOp1 : () -> Unit {
    override fun invoke() {}
}
