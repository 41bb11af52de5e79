/*
 * Stateless callback that does nothing when invoked and returns Unit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

private object AddProfileStep2ScreenContentNoOp1 : () -> Unit {
    override fun invoke() = Unit
}
