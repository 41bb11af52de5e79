/*
 * A private callback that does nothing when called.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object ErrorDialogNoOp1 : () -> Unit {
    override fun invoke() {}
}
