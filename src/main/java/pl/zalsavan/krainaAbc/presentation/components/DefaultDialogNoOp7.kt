/*
 * Empty callback object; calling it changes no state.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object DefaultDialogNoOp7 : () -> Unit {
    override fun invoke() {}
}
