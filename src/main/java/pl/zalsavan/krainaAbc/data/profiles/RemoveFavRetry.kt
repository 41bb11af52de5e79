/*
 * Sends the remove-favourite request through the repository's retryIO. Any caught exception
 * becomes an AppError.Network via mapNetworkException and is logged as a warning before being
 * returned.
 */
package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.profiles.source.AddRemoveFavRequestBody
import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse

suspend fun ProfileRepository.removeFavRetry(
    scope: CoroutineScope,
    repository: BaseRepository,
    profileId: String,
    objectId: Int,
): Either<AppError.Network, ApiResponse<Any>> =
    Either.catch { repository.retryIO { profileRemoteSource.removeFav(AddRemoveFavRequestBody(profileId, objectId)) } }.mapLeft {
        repository.mapNetworkException(it)
    }.onLeft {
        // Logging through the caller's scope takes the log tag from that scope's class.
        scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
    }
