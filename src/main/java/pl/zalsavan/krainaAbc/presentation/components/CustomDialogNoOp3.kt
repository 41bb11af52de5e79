/*
 * Private do-nothing callback, usable wherever a () -> Unit fits.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object CustomDialogNoOp3 : () -> Unit {
    override fun invoke() {}
}
