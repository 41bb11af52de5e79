/*
 * Loads the current profile from the remote source on the given dispatcher, with retries and
 * exception mapping done by the base repository. A failed call is logged as a warning and kept as
 * Left. flatMap then unwraps a successful ApiResponse into either the ProfilePojo or a network
 * error.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo

class ProfileFetchWithContext(
    private val repository: BaseRepository,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) {
    suspend operator fun invoke(): Either<AppError.Network, ProfilePojo> {
        return withContext(dispatcher) {
            Either.catch {
                repository.retryIO {
                    profileRepository.profileRemoteSource.getProfile()
                }
            }.mapLeft {
                repository.mapNetworkException(it)
            }.onLeft {
                logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
            }
        }
            .flatMap { apiResponse ->
                runCatching {
                    val data = apiResponse.data
                    val error = apiResponse.error
                    when {
                        // An error body takes precedence, and a response with neither data nor
                        // error becomes Network.Unknown with a fresh Throwable.
                        error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                        // Only reachable when the expected payload type is Any
                        ProfilePojo::class == Any::class -> (Any() as ProfilePojo).right()
                        data != null -> data.right()
                        else -> AppError.Network.Unknown(Throwable()).left()
                    }
                }.getOrElse {
                    // Any exception thrown while reading the response becomes the cause of
                    // Network.Unknown.
                    AppError.Network.Unknown(it).left()
                }
            }
    }
}
