/*
 * Wraps a close callback as a Function0 that forwards each call.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

internal class OnCloseAction(private val onClose: () -> Unit) : Function0<Unit> {
    override fun invoke() = onClose()
}
