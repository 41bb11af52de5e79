/*
 * Sends the add-or-update profile request inside the repository's retryIO and catches any thrown
 * error into an Either. A Left is mapped with mapNetworkException, then logged as a warning with
 * its stack trace, and the result is returned as is.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.AddUpdateProfileRequestBody

suspend fun addUpdateProfileNetworkCall(
    scope: CoroutineScope,
    repository: BaseRepository,
    body: AddUpdateProfileRequestBody,
    profileRepository: ProfileRepository,
): Either<AppError.Network, ApiResponse<Any>> {

    val result =
            Either.catch {
                repository.retryIO {
                    addUpdateProfileRequest(profileRepository, body)
                }}.mapLeft {
                repository.mapNetworkException(it)
            }

        // Logging is only a side effect, and the Left still goes back to the caller.
        result.onLeft { error ->
            scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
        }
        return result
    }
