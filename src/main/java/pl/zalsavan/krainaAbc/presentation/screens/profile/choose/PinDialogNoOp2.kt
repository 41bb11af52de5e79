/*
 * An empty callback that returns Unit, for places needing a () -> Unit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

private object PinDialogNoOp2 : () -> Unit {
    override fun invoke(): Unit = Unit
}
