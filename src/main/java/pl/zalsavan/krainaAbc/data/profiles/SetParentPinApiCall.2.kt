/*
 * Sends the PIN request on the given dispatcher with retryIO and logs any thrown failure at WARN
 * after mapping it to a network error. A successful call then has its error field checked, which
 * decides between an ApiError and a Unit success.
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
import pl.zalsavan.krainaAbc.data.profiles.source.SetPinPojo

internal suspend fun ProfileRepository.setParentPinApiCall(
    dispatcher: CoroutineDispatcher,
    pojo: SetPinPojo,
): Either<AppError.Network, Unit> = withContext(dispatcher) {
    // Either.catch captures exceptions escaping retryIO. When that step already yields a Left,
    // flatMap skips the response check.
    Either.catch { retryIO { profileRemoteSource.setParentPin(pojo) } }
        .mapLeft { mapNetworkException(it) }
        .onLeft { e ->
            this.logcat(LogPriority.WARN) { " network call fail: $e ${e.stackTraceToString()}" }
        }
}.flatMap { apiCallResponse ->
    runCatching<Either<AppError.Network, Unit>> {
        val error = apiCallResponse.error
        if (error != null) {
            // A new message-less Throwable is the cause, and the server's message and code carry
            // the details.
            AppError.Network.ApiError(Throwable(), error.message, error.code).left()
        } else {
            // A Unit response carries no payload, so only the error decides the outcome
            Unit.right()
        }
    }.getOrElse { AppError.Network.Unknown(it).left() }
}
