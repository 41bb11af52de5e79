/*
 * Flips whether the password is hidden, but only if enabled was true when the action was built.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibility(
    private val enabled: Boolean,
    private val hidePassword: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (enabled) {
            hidePassword.value = !hidePassword.value
        }
    }
}
