/*
 * Turns requests to accept or decline the child consent into a network-backed resource and passes
 * the welcome-consent and child-consent checks through to ConsentsRepository. Calls to
 * acceptChildConsent(Boolean) go into a shared flow, and each value is mapped to a repository
 * result. A decline also refreshes profile data. The other accept methods call the repository
 * directly.
 */
package pl.zalsavan.krainaAbc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.continuations.either
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.cmp.ConsentsRepository
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

@HiltViewModel
class ConsentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val profileRepository: ProfileRepository,
    val consentsRepository: ConsentsRepository
) : ViewModel() {
    /**
     * This flow has the default zero replay, so a value emitted while nothing collects it is not
     * kept.
     */
    val acceptChildConsentEvents =
        MutableSharedFlow<Boolean>()
    /**
     * The result holds the accepted flag on success or the first network error. mapLatest cancels
     * an unfinished request when a newer value arrives.
     */
    val acceptChildConsentResult: Resource<AppError.Network, Boolean> =
        RequestRefresher()
            .collectAsResource(
                scope = viewModelScope,
                withRefresher = false,
            ) { refresh ->
                acceptChildConsentEvents
                    .filterNotNull()
                    .mapLatest { accept ->
                        either {
                            // bind() stops the either block on a Left, so a failed consent call
                            // skips the profile refresh.
                            consentsRepository.acceptChildConsent(accept = accept).bind()
                            if (accept.not()) {
                                // This runs only when the user declines. Its own result is not
                                // bound, so it does not change the outcome.
                                profileRepository.refreshData()
                            }
                        }.map { accept }
                    }
            }

    fun isWelcomeConsentAccepted() =
        consentsRepository.isWelcomeConsentAccepted()

    fun acceptWelcomeConsent() =
        consentsRepository.acceptWelcomeConsent()

    fun isChildConsentAccepted() = consentsRepository.isChildConsentAccepted()

    fun acceptChildConsent() {
        viewModelScope.launch {
            consentsRepository.acceptChildConsent(accept = true)
        }
    }

    fun acceptChildConsent(accept: Boolean) {
        viewModelScope.launch {
            // This is launched in viewModelScope because emit is a suspend call.
            acceptChildConsentEvents.emit(accept)
        }
    }
}
