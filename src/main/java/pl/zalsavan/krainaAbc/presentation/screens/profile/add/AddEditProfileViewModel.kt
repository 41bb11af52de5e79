/*
 * Backs the add/edit profile screen. The public action methods emit typed events into one shared
 * flow. Each result stream filters that flow for its own event type, reads the shared editable
 * state and calls the profile repository. Every request reads the one editable state object, so it
 * carries whatever values the fields hold when its event is processed.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.data.profiles.source.AddUpdateProfileRequestBody
import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileEvents
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.EditableProfileState.Companion.toRequestBody
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

class AddEditProfileViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val profilesRepository: ProfileRepository,
) : ViewModel() {
    private val _apiError = MutableStateFlow<AppError.Network?>(null)
    val apiError: StateFlow<AppError.Network?> = _apiError.asStateFlow()
    /**
     * Default shared flow with no replay and no buffer: emit suspends until every current
     * collector takes the event, and an event emitted while nothing collects is dropped.
     */
    private val inputEvents = MutableSharedFlow<ProfileEvents>()
    val editableProfileState = EditableProfileState()
    val requestRefresher = RequestRefresher()

    /**
     * The flow emits once, so each collection makes one call to getAvatars.
     */
    val avatars: Resource<AppError.Network, List<Avatar>> = RequestRefresher()
        .collectAsResource(viewModelScope) { flow { emit(profilesRepository.getAvatars()) } }
    /**
     * Add and update call the same repository method with the same body and differ only in the
     * event they react to, which keeps their results in separate resources.
     */
    val addProfileResults = RequestRefresher()
        .collectAsResource(viewModelScope, false) {
            inputEvents.filterIsInstance<ProfileEvents.Input.AddProfile>()
                .map {
                    profilesRepository.addUpdateProfile(
                        editableProfileState.toRequestBody(),
                    )
                }
        }
    val updateProfileResults = RequestRefresher()
        .collectAsResource(viewModelScope, false) {
            inputEvents.filterIsInstance<ProfileEvents.Input.UpdateProfile>()
                .map {
                    profilesRepository.addUpdateProfile(
                        editableProfileState.toRequestBody(),
                    )
                }
        }

    val deleteProfileResults = RequestRefresher()
        .collectAsResource(viewModelScope, false) {
            // The id is read when the event is processed; if it is null, filterNotNull drops the
            // event and no delete request is sent.
            inputEvents.filterIsInstance<ProfileEvents.Input.DeleteProfile>()
                .map { editableProfileState.id.value }
                .filterNotNull()
                .map { profileId -> profilesRepository.deleteProfile(profileId) }
        }

    val deletePinResults = RequestRefresher()
        .collectAsResource(viewModelScope, false) {
            // As with delete, a null id means no request is made.
            inputEvents.filterIsInstance<ProfileEvents.Input.DeletePin>()
                .map { editableProfileState.id.value }
                .filterNotNull()
                // set_pin with no pin: the request sets no PIN, so the profile has none
                .map { profileId -> profilesRepository.addUpdateProfile(AddUpdateProfileRequestBody(id = profileId, setPin = true)) }
        }

    fun clearErrors() {
        // A MutableStateFlow keeps only the latest value, so tryEmit always succeeds here.
        _apiError.tryEmit(null)
        avatars.clearErrors()
        addProfileResults.clearErrors()
        updateProfileResults.clearErrors()
        deleteProfileResults.clearErrors()
    }

    fun addProfile() {
        // Emitting is suspending, so it runs in a coroutine and the method returns before any
        // request starts.
        viewModelScope.launch {
            inputEvents.emit(ProfileEvents.Input.AddProfile())
        }
    }

    fun updateProfile() {
        viewModelScope.launch {
            inputEvents.emit(ProfileEvents.Input.UpdateProfile())
        }
    }

    fun deleteProfile() {
        viewModelScope.launch {
            inputEvents.emit(ProfileEvents.Input.DeleteProfile())
        }
    }

    fun deletePin() {
        viewModelScope.launch {
            inputEvents.emit(ProfileEvents.Input.DeletePin())
        }
    }
}
