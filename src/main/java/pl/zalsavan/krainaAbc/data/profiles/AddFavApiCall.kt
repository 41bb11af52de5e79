/*
 * Sends an add-to-favourites request for one profile and object through the profile remote source,
 * with retries done by the base repository. Any exception that escapes is turned into an
 * AppError.Network, logged as a warning and returned as Left. The class and addFavRequest both
 * return the raw ApiResponse. addFavApiCall runs addFavRequest on the given dispatcher and then
 * unwraps the response into the type the caller asks for.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.AddRemoveFavRequestBody
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AddFavApiCall(
    private val repository: BaseRepository,
    private val profileRepository: ProfileRepository,
    private val profileId: String,
    private val objectId: Int
) {
    /**
     * The scope serves only as the logcat receiver, and a failure is returned as Left rather than
     * thrown.
     */
    suspend operator fun invoke(scope: CoroutineScope): Either<AppError.Network, ApiResponse<Any>> =
        Either.catch {
            repository.retryIO {
                profileRepository.profileRemoteSource.addFav(
                    AddRemoveFavRequestBody(profileId, objectId)
                )
            }
        }.mapLeft {
            // Exceptions that escape retryIO are mapped by the repository to a network error.
            repository.mapNetworkException(it)
        }.onLeft {
            scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
        }
}

/**
 * T is reified, so the when below can compare T's class at run time and the cast of the payload to
 * T is checked.
 */
suspend inline fun <reified T : Any> addFavApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    profileRepository: ProfileRepository,
    profileId: String,
    objectId: Int,
): Either<AppError.Network, T> =

    withContext(dispatcher) {
        addFavRequest(this, repository, profileRepository, profileId, objectId)
    }.let { either ->
        when (either) {
            is Either.Right -> {
                val response = either.value
                runCatching<Either<AppError.Network, T>> {
                    val data = response.data
                    val error = response.error
                    when {
                        // An error body wins over any data, so a response that carries both gives
                        // ApiError with that message and code and a fresh Throwable as cause.
                        error != null -> Either.Left(AppError.Network.ApiError(Throwable(), error.message, error.code))
                        // An Any result needs no payload from the response
                        T::class == Any::class -> Either.Right(Any() as T)
                        // If the payload is not a T, the checked cast throws ClassCastException,
                        // and getOrElse turns it into Network.Unknown.
                        data != null -> Either.Right(data as T)
                        else -> Either.Left(AppError.Network.Unknown(Throwable()))
                    }
                }.getOrElse { Either.Left(AppError.Network.Unknown(it)) }
            }
            is Either.Left -> either
        }
    }

suspend fun addFavRequest(
    scope: CoroutineScope,
    baseRepository: BaseRepository,
    profileRepository: ProfileRepository,
    profileId: String,
    objectId: Int,
): Either<AppError.Network, ApiResponse<Any>> {

    val result =
        Either.catch {
            baseRepository.retryIO {
                profileRepository.profileRemoteSource.addFav(AddRemoveFavRequestBody(profileId, objectId))
            }
        }.mapLeft {
            baseRepository.mapNetworkException(it)
        }

    // The result is logged here and returned unchanged, so the caller decides how to handle a
    // Left.
    result.onLeft { error ->
        scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
    }
    return result
}
