/*
 * Sends a category's elapsed time through sendElapsedTimeInner on the given dispatcher and turns
 * the result into an Either. A Left from the call is passed through by flatMap; a response becomes
 * ApiError when it carries an error, Right when it carries data, and Unknown otherwise.
 */
package pl.zalsavan.krainaAbc.data.profiles

import kotlin.time.Duration.Companion.minutes
import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo

internal suspend fun ProfileRepository.sendElapsedTimeApiCall(
    categoryId: Int,
    elapsedTime: Long,
    dispatcher: CoroutineDispatcher,
): Either<AppError.Network, ElapsedTimePojo> =
    withContext(dispatcher) {
        // elapsedTime is read as a count of minutes, so 5L becomes a Duration of 5 minutes, and
        // the repository is passed as both of the first two arguments.
        sendElapsedTimeInner(this@sendElapsedTimeApiCall, this@sendElapsedTimeApiCall, categoryId, elapsedTime.minutes)
    }.flatMap { response: ApiResponse<ElapsedTimePojo> ->
        runCatching<Either<AppError.Network, ElapsedTimePojo>> {
            // Anything thrown while building the result is caught by runCatching and folded into
            // AppError.Network.Unknown holding the cause.
            val data = response.data
            val error = response.error
            when {
                // The error field is checked first, so a response with both error and data becomes
                // a Left.
                error != null ->
                    AppError.Network.ApiError(
                        Throwable(),
                        error.message,
                        error.code,
                    ).left()
                // Only true when the expected payload type is Any
                ElapsedTimePojo::class == Any::class -> (Any() as ElapsedTimePojo).right()
                data != null -> data.right()
                else -> AppError.Network.Unknown(Throwable()).left()
            }
        }.fold(
            onSuccess = { it },
            onFailure = { AppError.Network.Unknown(it).left() },
        )
    }
