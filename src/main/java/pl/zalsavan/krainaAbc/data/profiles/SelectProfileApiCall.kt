/*
 * Runs the retried profile-unselect call on the given dispatcher and turns its wrapped response
 * into a typed result. Network failures pass through unchanged, while an error body, a missing
 * payload or a failed cast each become an AppError.Network.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.error.ApiErrorPojo

suspend inline fun <reified T> ProfileRepository.selectProfileApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
): Either<AppError.Network, T> = withContext(dispatcher) {
    selectProfileRetry(this, repository)
}.flatMap { response ->
    runCatching<Either<AppError.Network, T>> {
        val data = response.data
        val error: ApiErrorPojo? = response.error
        when {
            // A response that carries both an error body and data still counts as a failure,
            // because the error is checked first.
            error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
            // A call typed as Any succeeds without needing any data in the response
            T::class == Any::class -> (Any() as T).right()
            data != null -> (data as T).right()
            else -> AppError.Network.Unknown(Throwable()).left()
        }
    }.getOrElse { AppError.Network.Unknown(it).left() }
}
