/*
 * Sends the parent PIN request through repository.retryIO and converts any thrown exception into
 * an AppError.Network with the repository's mapper. Failures are logged at warning level, and the
 * Either is returned unchanged.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.PinCheckPojo

suspend fun CoroutineScope.checkParentPinNetworkCall(
    repository: BaseRepository,
    profileRepository: ProfileRepository,
    pojo: PinCheckPojo,
): Either<AppError.Network, ApiResponse<Any>> =
    Either
        .catch { repository.retryIO { profileRepository.profileRemoteSource.checkParentPin(pojo) } }
        .mapLeft { repository.mapNetworkException(it) }
        .also { result ->
            if (result is Either.Left) {
                // The mapped error is itself a Throwable, so its stack trace can be printed into
                // the log message.
                val error = result.value
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
        }
