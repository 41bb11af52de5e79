/*
 * Wraps an account-creation callback as a Function0 that forwards each call.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

internal class OnCreateAccountAction(private val onCreateAccount: () -> Unit) : Function0<Unit> {
    override fun invoke() = onCreateAccount()
}
