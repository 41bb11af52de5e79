/*
 * Does nothing and returns Unit, filling a required () -> Unit callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

private object PinDialogNoOp1 : () -> Unit {
    override fun invoke(): Unit = Unit
}
