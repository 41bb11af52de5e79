/*
 * A () -> Unit that does nothing, for places where an action is required.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

private object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
