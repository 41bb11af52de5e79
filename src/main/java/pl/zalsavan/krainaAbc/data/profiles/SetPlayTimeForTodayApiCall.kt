/*
 * Runs the play-time request on the given dispatcher through setPlayTimeForTodayCall, which
 * already retries, maps and logs exceptions. The ApiResponse is then judged by its error field: a
 * present error becomes ApiError with its message and code, otherwise Unit.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.SetPlayTimeRequestBody

internal suspend fun ProfileRepository.setPlayTimeForTodayApiCall(
    dispatcher: CoroutineDispatcher,
    body: SetPlayTimeRequestBody,
): Either<AppError.Network, Unit> = withContext(dispatcher) {
    // The withContext scope is handed over to serve as the receiver for failure logging.
    setPlayTimeForTodayCall(this, body)
}.flatMap { apiCallResponse ->
    runCatching<Either<AppError.Network, Unit>> {
        // Any exception while reading the response becomes Unknown through runCatching.
        val error = apiCallResponse.error
        if (error != null) {
            AppError.Network.ApiError(Throwable(), error.message, error.code).left()
        } else {
            // A Unit response carries no payload, so only the error decides the outcome
            Unit.right()
        }
    }.getOrElse { AppError.Network.Unknown(it).left() }
}
