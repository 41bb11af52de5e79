/*
 * Private no-op function object for places needing a () -> Unit.
 */
package pl.zalsavan.krainaAbc.presentation.components

private object DefaultDialogWithAnimalNoOp1 : () -> Unit {
    override fun invoke() {}
}
