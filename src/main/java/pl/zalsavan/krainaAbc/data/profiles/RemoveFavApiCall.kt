/*
 * Removes a favourite for a profile and returns a typed result. The retried call runs on the given
 * dispatcher, and network failures pass through unchanged. A successful response is then checked
 * for an error body before its data is returned as T.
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

suspend inline fun <reified T> ProfileRepository.removeFavApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    profileId: String,
    objectId: Int,
): Either<AppError.Network, T> = withContext(dispatcher) {
    removeFavRetry(this, repository, profileId, objectId)
}.flatMap { response ->
    runCatching<Either<AppError.Network, T>> {
        val data = response.data
        val error: ApiErrorPojo? = response.error
        when {
            // The error body is checked before the data. Since nothing was thrown here, the
            // ApiError gets a fresh Throwable.
            error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
            // A call typed as Any succeeds without needing any data in the response
            T::class == Any::class -> (Any() as T).right()
            // If the data has the wrong class, the cast throws and runCatching turns it into
            // AppError.Network.Unknown.
            data != null -> (data as T).right()
            else -> AppError.Network.Unknown(Throwable()).left()
        }
    }.getOrElse { AppError.Network.Unknown(it).left() }
}
