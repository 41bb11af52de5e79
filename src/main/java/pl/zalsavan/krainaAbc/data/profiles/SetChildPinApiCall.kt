/*
 * Sends a child PIN change through the profile remote source on the given dispatcher and reduces
 * the outcome to a network error or a success value. Thrown failures are mapped by
 * mapNetworkException and logged as warnings. A received response is inspected after withContext
 * returns, so that step runs in the caller's context.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.SetPinPojo

internal suspend fun ProfileRepository.setChildPinApiCall(
    dispatcher: CoroutineDispatcher,
    body: SetPinPojo,
): Either<AppError.Network, Any> = withContext(dispatcher) {
    val result: Either<Throwable, ApiResponse<Any>> = try {
        retryIO { profileRemoteSource.setChildPin(body) }.right()
    } catch (throwable: Throwable) {
        // nonFatalOrThrow rethrows fatal throwables such as coroutine cancellation, so only
        // non-fatal ones become Left.
        throwable.nonFatalOrThrow().left()
    }
    result.mapLeft { throwable: Throwable ->
        mapNetworkException(throwable)
    }.also {
        if (it is Either.Left) {
            logcat(priority = LogPriority.WARN) { " network call fail: ${it.value} ${it.value.stackTraceToString()}" }
        }
    }
}.let { either ->
    when (either) {
        is Either.Right -> {
            val response = either.value
            // Any exception while reading the response becomes AppError.Network.Unknown instead of
            // escaping to the caller.
            runCatching<Either<AppError.Network, Any>> {
                val data = response.data
                val error: ApiErrorPojo? = response.error
                when {
                    // An error body takes precedence: a response carrying both error and data
                    // yields ApiError with the error's message and code.
                    error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                    // Calls without a payload count as success
                    Any::class == Any::class -> Any().right()
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }.getOrElse { AppError.Network.Unknown(it).left() }
        }
        is Either.Left -> either
    }
}
