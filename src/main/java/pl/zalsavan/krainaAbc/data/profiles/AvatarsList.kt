/*
 * Loads avatars on the given dispatcher through getAvatarsOrError, then turns the raw response
 * into an Either for the View. A failure from the call stays on the left untouched, because
 * flatMap skips Left values. A successful response is unwrapped to its list, or becomes an
 * ApiError or Unknown.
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
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList
import pl.zalsavan.stream.data.model.AvatarPojo

/**
 * Get avatars in form close to what we need in View.
 */
suspend fun BaseRepository.getAvatarsList(
    dispatcher: CoroutineDispatcher,
    repository: ProfileRepository,
) = withContext(dispatcher) { getAvatarsOrError(this, repository) }
    .flatMap { response ->
        // API error first, then missing data; any exception becomes Unknown
        runCatching<Either<AppError.Network, ApiList<AvatarPojo>>> {
            val data = response.data
            val error = response.error
            when {
                // The server's message and code go into ApiError, but the new Throwable holds no
                // cause or stack from the call.
                error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                ApiList::class == Any::class -> (Any() as ApiList<AvatarPojo>).right()
                // This branch runs only when error is null, so a response that carries both data
                // and an error still yields the error.
                data != null -> data.right()
                else -> AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { AppError.Network.Unknown(it).left() }
    }
