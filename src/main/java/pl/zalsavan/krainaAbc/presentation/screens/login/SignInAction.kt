/*
 * Builds a standard login input from the current email and password and passes it to the sign-in
 * callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

internal class SignInAction(
    private val email: ValidableState<String?, String?>,
    private val password: ValidableState<String?, String?>,
    private val onSignIn: (LoginViewModel.LoginInput) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Null values become empty strings, so the callback always gets non-null fields.
        onSignIn(LoginViewModel.LoginInput.Standard(email.value ?: "", password.value ?: ""))
    }
}
