/*
 * Exposes the user's login status to the login screen. Hilt builds the view model with a saved
 * state handle and the authentication repository, and the repository's authorization flow is
 * published as isLoggedIn.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import pl.zalsavan.krainaAbc.data.auth.AuthRepository

@HiltViewModel
open class AuthViewModel
    @Inject
    constructor(
        protected open val savedStateHandle: SavedStateHandle,
        protected open val authRepository: AuthRepository,
    ) : ViewModel() {
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // Read once when the view model is built, so collectors see whatever values that
        // repository flow emits.
        val isLoggedIn: StateFlow<Boolean> = authRepository.isAuthorized() // Use StateFlow from the repository
    }
