/*
 * Deletes the profile with the given id through the repository's remote profile source and returns
 * either a network error or a plain value. invoke moves the work onto the injected dispatcher.
 * There, request wraps the call in retryIO, turns exceptions into network errors through the base
 * repository and logs failures. A Right response then passes through toEither, so an error body
 * inside a successful transport result still ends as Left.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.nonFatalOrThrow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.IdWrapperPojo

class DeleteProfileApiCall(
    private val repository: BaseRepository,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val id: String,
) {
    /**
     * The returned ApiResponse<Any> is unwrapped by toEither with T = Any, so its data is never
     * used; only its error field decides the outcome.
     */
    suspend operator fun invoke(scope: CoroutineScope): Either<AppError.Network, Any> =
        when (val either = withContext(dispatcher) { request(this) }) {
            is Either.Right -> either.value.toEither()
            is Either.Left -> either
        }

    // Runs the call with retries, maps failures to network errors and logs them.
    private suspend fun request(scope: CoroutineScope): Either<AppError.Network, ApiResponse<Any>> {
        val result: Either<Throwable, ApiResponse<Any>> = try {
            Either.Right(
                repository.retryIO {
                    profileRepository.profileRemoteSource.deleteProfile(IdWrapperPojo(id))
                }
            )
        } catch (e: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables, so only non-fatal ones are kept as Left
            // and passed to mapNetworkException.
            Either.Left(e.nonFatalOrThrow())
        }
        val either: Either<AppError.Network, ApiResponse<Any>> = when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> Either.Left(repository.mapNetworkException(result.value))
        }
        if (either is Either.Left) {
            val error = either.value
            // The warning carries the mapped error and its full stack trace.
            scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
        }
        return either
    }
}

// An API error wins; a payload of type Any always resolves to a plain object, otherwise missing data is an error.
private inline fun <reified T : Any> ApiResponse<T>.toEither(): Either<AppError.Network, T> {
    val result: Result<Either<AppError.Network, T>> = runCatching {
        val data = this.data
        val error = this.error
        when {
            // No exception exists here, so a fresh Throwable is made to carry the API's message
            // and code.
            error != null -> Either.Left(AppError.Network.ApiError(Throwable(), error.message, error.code))
            T::class == Any::class -> Either.Right(Any() as T)
            data != null -> Either.Right(data)
            else -> Either.Left(AppError.Network.Unknown(Throwable()))
        }
    }
    // Any exception thrown inside the block becomes Unknown with that exception, rather than
    // escaping.
    return result.getOrElse { Either.Left(AppError.Network.Unknown(it)) }
}
