/*
 * Runs sign-in and sign-out for the login screen. Callers push AuthEvents through inputEvent into
 * one shared flow. Login events become repository login calls inside the RequestRefresher-backed
 * resource. Logout events reach repository logout through a collector started at construction.
 * signOut calls the repository directly instead of going through the flow.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.auth.AuthRepository
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher

class LoginViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val authRepository: AuthRepository
) : ViewModel() {

    sealed class LoginInput {
        data class Standard(val login: String, val password: String) : LoginInput()
        data class Social(val credentials: AuthRepository.SocialLoginCredentials) : LoginInput()
    }

    sealed class AuthEvents {
        data class Login(val input: LoginInput) : AuthEvents()
        object Logout : AuthEvents()
    }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * With no replay or buffer, an event emitted while no collector is subscribed is not delivered
     * to anyone.
     */
    private val authEvents: MutableSharedFlow<AuthEvents> = MutableSharedFlow<AuthEvents>()
    private val _signError = MutableStateFlow<AppError.Network?>(null)
    val signError = _signError.asStateFlow()

    val signInResponseResource =
        RequestRefresher().collectAsResource(viewModelScope, false) {
            // Only Login events pass, and each one's input picks the matching repository login
            // overload: credentials for Social, login and password for Standard.
            authEvents.filterIsInstance<AuthEvents.Login>().map { event ->
                when(val input = event.input) {
                    is LoginInput.Standard -> {
                        authRepository.login(input.login, input.password)
                    }
                    is LoginInput.Social -> {
                        authRepository.login(input.credentials)
                    }
                }
            }
        }

    init {
        // Each logout event signs the user out through the repository
        viewModelScope.launch {
            // collectLatest cancels a logout still in progress when a newer Logout event arrives.
            authEvents.filterIsInstance<AuthEvents.Logout>().collectLatest {
                authRepository.logout()
            }
        }
    }

    fun signOut() {
        viewModelScope.launch {
            // The repository call is made on the IO dispatcher.
            withContext(Dispatchers.IO) { authRepository.logout() }
        }
    }

    fun inputEvent(login: AuthEvents) {
        viewModelScope.launch {
            // emit suspends until every current subscriber has taken the event, so this runs in a
            // launched coroutine.
            authEvents.emit(login)
        }
    }

    /**
     * isAuthorized() is called once, when the view model is built, and isLoggedIn() returns that
     * same result.
     */
    private val isLoggedIn = authRepository.isAuthorized()
    fun isLoggedIn() = isLoggedIn
}
