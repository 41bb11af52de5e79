/*
 * Callback whose invoke does nothing, for a required but unused action.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

private object NoOpCallback2 : () -> Unit {
    override fun invoke() {}
}
