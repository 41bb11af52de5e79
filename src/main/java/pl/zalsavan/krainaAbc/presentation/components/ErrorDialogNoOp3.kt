/*
 * Do-nothing () -> Unit object, private to this file.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object ErrorDialogNoOp3 : () -> Unit {
    override fun invoke() {}
}
