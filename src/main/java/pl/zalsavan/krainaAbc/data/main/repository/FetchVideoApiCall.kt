/*
 * Fetches one video by id: the call runs on the given dispatcher and yields either a network error
 * or an ApiResponse, which is then unwrapped so callers get only the VideoPojo or an
 * AppError.Network.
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
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo

internal suspend fun BaseRepository.fetchVideoApiCall(
    dispatcher: CoroutineDispatcher,
    apiRepository: ApiRepository,
    videoId: Int,
): Either<AppError.Network, VideoPojo> {
    val response: Either<AppError.Network, ApiResponse<VideoPojo>> =
        withContext(dispatcher, VideoApiCall(this, apiRepository, videoId))
    return response.flatMap {
        runCatching {
            // An error reported by the API wins over any returned data
            val error = it.error
            if (error != null) {
                AppError.Network.ApiError(Throwable(), error.message, error.code).left()
            } else {
                // A response with neither an error nor data becomes Unknown, and an exception
                // thrown while reading the response becomes Unknown wrapping that exception.
                it.data?.right() ?: AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { e -> AppError.Network.Unknown(e).left() }
    }
}
