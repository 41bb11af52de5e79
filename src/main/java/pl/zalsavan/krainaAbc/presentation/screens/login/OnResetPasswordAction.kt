/*
 * Wraps a password-reset callback as a Function0 that forwards each call.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

internal class OnResetPasswordAction(private val onResetPassword: () -> Unit) : Function0<Unit> {
    override fun invoke() = onResetPassword()
}
