/*
 * Sends PIN-change requests to the profile repository and exposes their outcome as a Resource.
 * setParentPin parses both strings and emits the pair into inputEvents, and setParentPinResults
 * collects that flow in viewModelScope, turning each pair into a repository call.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.data.profiles.setParentPin
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

@HiltViewModel
class ParentPanelSettingsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val profilesRepository: ProfileRepository,
) : ViewModel() {
    /**
     * The flow has no replay buffer, so a pair emitted while nothing collects it reaches no later
     * collector.
     */
    val inputEvents = MutableSharedFlow<Pair<Int, Int>>()

    /**
     * mapLatest cancels a repository call that is still running when a newer pair arrives, so only
     * the newest request completes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val setParentPinResults: Resource<AppError.Network, Any> =
        RequestRefresher().collectAsResource(viewModelScope, false) {
            inputEvents
                .filterNotNull()
                .mapLatest { (old, new) -> profilesRepository.setParentPin(old, new) }
        }

    fun setParentPin(oldPin: String, newPin: String) {
        viewModelScope.launch {
            // Input that is not a number, such as "12a4", ends the coroutine without emitting, so
            // no request is made. "0123" parses to 123, which drops the leading zero.
            val oldPinInt = oldPin.toIntOrNull() ?: return@launch
            val newPinInt = newPin.toIntOrNull() ?: return@launch
            inputEvents.emit(oldPinInt to newPinInt)
        }
    }
}
