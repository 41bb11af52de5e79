/*
 * Runs the video fetch for an id on the given dispatcher, then unpacks the wrapped response into
 * its payload or a network error. An error object becomes an ApiError carrying its message and
 * code, a missing payload becomes Unknown, and any exception thrown while unpacking also becomes
 * Unknown.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend fun BaseRepository.getVideosApiCall(
    dispatcher: CoroutineDispatcher,
    apiRepository: ApiRepository,
    id: Int
) = withContext(dispatcher) {
    // Inside withContext the plain this is the coroutine scope, so the BaseRepository receiver has
    // to be passed by its label.
    getVideosCallScope(this@getVideosApiCall, apiRepository, id)
}
    .flatMap {
        // The explicit type argument gives both branches one Either type, and runCatching stops a
        // throw here from escaping flatMap.
        runCatching<Either<AppError.Network, ApiList<WebsitePojo>>> {
            val data = it.data
            val error = it.error
            when {
                // The error check comes first, so an error wins even when data is also present.
                error != null -> AppError.Network.ApiError(
                    Throwable(),
                    error.message,
                    error.code
                ).left()

                // A result type of Any needs no payload
                ApiList::class == Any::class -> (Any() as ApiList<WebsitePojo>).right()
                data != null -> data.right()
                else -> AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { e -> AppError.Network.Unknown(e).left() }
    }
