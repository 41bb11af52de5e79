/*
 * Extension functions on ProfileRepository that turn a stream of selected profile ids into
 * profiles, and profiles into remaining play time. Each id becomes a profile result, which is
 * paired upstream with the current time and mapped to a whole-minute duration. A failed profile
 * load logs a warning and emits on the refresh trigger that observeSelectedProfileId listens to.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.right
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.data.profiles.model.toDomainModel

// Re-emits the selected profile id each time a profiles refresh is triggered.
@OptIn(ExperimentalCoroutinesApi::class)
internal fun ProfileRepository.observeSelectedProfileId() = refreshProfilesTrigger.flatMapLatest { _selectedProfileId }

/**
 * A null id or the parent profile's id resolves locally to the parent profile with no network
 * call. Any other id fetches from the remote source.
 */
private suspend fun ProfileRepository.profileOf(id: String?): Either<AppError.Network, Profile> = when (id) {
    null, Profile.parentProfile.id -> Profile.parentProfile.right()
    else -> {
        apiCall(Dispatchers.IO) { profileRemoteSource.getProfile() }
            .map { it.toDomainModel() }
    }
}

internal fun ProfileRepository.mapToProfileEither(
    source: Flow<String?>,
): Flow<Either<AppError.Network, Profile>> = source.map { id: String? ->
    profileOf(id)
}

/**
 * Remaining time is truncated to whole minutes, so 5 min 59 s becomes 5 min.
 */
internal fun ProfileRepository.mapToRemainingTime(
    source: Flow<Pair<Duration, Either<AppError.Network, Profile>>>
): Flow<Either<AppError, Duration>> = source.map { (currentTime, profile) ->
    profile.map { calculateRemainingTime(it, currentTime).inWholeMinutes.toDuration(DurationUnit.MINUTES) }
        .onLeft { 
            logcat(LogPriority.WARN) { it.stackTraceToString() }
            // Emitting here makes observeSelectedProfileId re-emit the selected id, so the profile
            // is requested again after an error.
            refreshProfilesTrigger.emit(any)
        }
}
