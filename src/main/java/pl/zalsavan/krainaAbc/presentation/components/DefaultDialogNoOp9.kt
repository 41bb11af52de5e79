/*
 * A do-nothing () -> Unit singleton kept private to this file.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object DefaultDialogNoOp9 : () -> Unit {
    override fun invoke() {}
}
