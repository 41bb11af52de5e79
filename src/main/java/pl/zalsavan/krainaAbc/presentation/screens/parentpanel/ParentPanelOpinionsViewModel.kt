/*
 * Wires contact-form submissions to the repository: send emits a form onto inputEvents, and the
 * flow given to collectAsResource maps each form to a sendContactForm call, whose results back
 * resultsResource.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

class ParentPanelOpinionsViewModel @Inject constructor(
    private val profilesRepository: ProfileRepository,
) : ViewModel() {

    /**
     * With the default constructor there is no replay or buffer, so a form emitted while nothing
     * is collecting is dropped, and emit waits until current collectors take it.
     */
    val inputEvents = MutableSharedFlow<ContactForm>()
    val resultsResource: Resource<AppError.Network, Any> =
        RequestRefresher().collectAsResource(viewModelScope, false) { _ ->
            inputEvents.filterNotNull().mapLatest {
                // mapLatest cancels a sendContactForm still in progress when a newer form arrives,
                // so only the latest submission yields a result.
                profilesRepository.sendContactForm(it)
            }
        }

    fun send(form: ContactForm) {
        // Launching in viewModelScope lets UI code call send without suspending; a pending emit is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            inputEvents.emit(form)
        }
    }
}
