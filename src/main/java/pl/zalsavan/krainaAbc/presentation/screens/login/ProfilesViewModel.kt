package pl.zalsavan.krainaAbc.presentation.screens.login

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.ProfileRepository

class ProfilesViewModel(
    val profilesRepository: ProfileRepository
) : LifecycleAwareViewModel<ProfileState, ProfileEvents, Nothing>(ProfileState()) {
    /**
     * Only inbound events feed the public flows below.
     */
    private val externalEvents: Flow<ProfileEvents.Input> = events.filterInbound()

    val selectProfileEvents: Flow<ProfileEvents.Input.SelectProfile> =
        externalEvents.filterIsInstance<ProfileEvents.Input.SelectProfile>()

    /**
     * Each CheckPin makes one checkPin call, and map waits for it, so results keep input order.
     */
    val checkPinResponse: (Flow<ProfileEvents.Input.CheckPin>) -> Flow<Either<AppError.Network, Any>> = { flow ->
        flow.map { profilesRepository.checkPin(it.data) }
    }

    /**
     * Every inbound event is logged before the flow narrows to SetChildPin, so other inputs show
     * up in the log but never reach the repository.
     */
    val setChildPinResponse: (Flow<ProfileEvents.Input>) -> Flow<Either<AppError.Network, Any>> = { flow ->
        flow
            .onEach { logcat { "selectProfile it=$it" } }
            .filterIsInstance<ProfileEvents.Input.SetChildPin>()
            // only profiles with a known id can get a pin
            .filter { it.profileId != null }
            .map { input ->
                profilesRepository.setChildPin(input.pin, input.pin, input.profileId)
            }
    }
}
