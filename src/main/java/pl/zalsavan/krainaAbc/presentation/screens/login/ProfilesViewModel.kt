/*
 * Holds the profile and PIN screen state: each public action is launched in viewModelScope and
 * emitted as an Input event on one shared flow, and separate pipelines pick out their own event
 * type and call the repository. Pin checks go to one of two pipelines depending on whether the
 * pojo carries a sub-profile id. _selectProfile skips the events and writes any network error into
 * apiError until clearErrors resets it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository
import pl.zalsavan.krainaAbc.data.profiles.source.PinCheckPojo
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileEvents.Input
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher

@HiltViewModel
class ProfilesViewModel @Inject constructor(
    internal val profilesRepository: ProfileRepository
       ) : ViewModel() {
    /**
     * Null means no error to show; only _selectProfile sets a non-null value.
     */
    private val _apiError = MutableStateFlow<AppError.Network?>(null)
    val apiError = _apiError.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while no pipeline is collecting is dropped,
     * and every active collector sees every event.
     */
    private val inputEvents = MutableSharedFlow<Input>()

    val selectedProfile = RequestRefresher().collectAsResource(viewModelScope) {
        logcat { "kebab profilesRepository.selectedProfile" }
        profilesRepository.getSelectedProfile()

        }

/**
 * This flow is cold: the repository is called only while something collects it, once per collector
 * per SelectProfile event.
 */
val selectProfileResponse = inputEvents
    .onEach { input ->
        logcat { "selectProfile it=$input" }
    }
    .filterIsInstance<Input.SelectProfile>()
    .map { input ->
        profilesRepository.selectProfile(input.id)
    }

    // Pin checks that carry a profile id belong to a child profile
    val checkPinResponse = RequestRefresher().collectAsResource(viewModelScope, false) {
        // Both this pipeline and the parent one receive every CheckPin, so the null filters must
        // stay mutually exclusive or one pin is checked twice.
        inputEvents
            .onEach { input ->
                logcat { "checkPin it=$input" }
            }
            .filterIsInstance<Input.CheckPin>()
            .filter { it.data.subProfile_id != null }
            .map { input ->
                profilesRepository.checkPin(input.data)
            }
    }

    /**
     * Events whose profileId is null are dropped here, which is what makes the later non-null
     * assertion hold.
     */
    val setChildPinResponse = RequestRefresher().collectAsResource(viewModelScope, false) {
        inputEvents
            .onEach { input ->
                logcat { "selectProfile it=$input" }
            }
            .filterIsInstance<Input.SetChildPin>()
            .filter { it.profileId != null }
            .map { input ->
                profilesRepository.setChildPin(input.pin, input.pin, input.profileId!!)
            }
    }


    // Pin checks without a profile id are parent pin checks
    val checkParentPinResponse = RequestRefresher().collectAsResource(viewModelScope, false) {
        inputEvents
            .onEach { input ->
                logcat { "selectProfile it=$input" }
            }
            .filterIsInstance<Input.CheckPin>()
            .filter { it.data.subProfile_id == null }
            .map { input ->
                profilesRepository.checkParentPin(input.data)
            }
    }


    val profiles = RequestRefresher().collectAsResource(viewModelScope) {
        profilesRepository.getProfiles()
    }


   /**
    * tryEmit on a MutableStateFlow always succeeds, so the error is cleared right away.
    */
   fun clearErrors() {
        _apiError.tryEmit(null)
    }


    /**
     * The repository result surfaces only through selectProfileResponse, and only if it is being
     * collected.
     */
    fun selectProfile(id: String) {
        viewModelScope.launch {
            inputEvents.emit(value = Input.SelectProfile(id))
        }
    }

    fun _selectProfile(id: String) {
        viewModelScope.launch {

    // A Left error goes into apiError, and success is ignored.
    profilesRepository.selectProfile(id).fold(
        ifLeft = { error ->
            _apiError.tryEmit(error)
        },
        ifRight = { },
    )
        }
}

    fun checkPin(pin: Int, profileId: String?) {
        viewModelScope.launch {
            val pinCheckPojo = PinCheckPojo(pin, profileId)
            inputEvents.emit(value = Input.CheckPin(pinCheckPojo))
        }
    }

    /**
     * The null id sends this check to checkParentPinResponse rather than checkPinResponse.
     */
    fun checkParentPin(pin: Int) {
        viewModelScope.launch {
            val pinCheckPojo = PinCheckPojo(pin, null)
            inputEvents.emit(value = Input.CheckPin(pinCheckPojo))
        }
    }

    fun setChildPin(pin: Int, profileId: String) {
        viewModelScope.launch {
            inputEvents.emit(value = Input.SetChildPin(pin, profileId))
        }
    }
}
