/*
 * Fetches one video by id with the same wrapping as the categories call. VideoRemoteCall runs
 * inside repository.retryIO, and Either.catch turns a thrown exception into a Left. That Left is
 * mapped by mapNetworkException and logged at warning level on the caller's scope before it is
 * returned.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo

internal class VideoApiCall(
    private val repository: BaseRepository,
    private val apiRepository: ApiRepository,
    private val videoId: Int,
) : suspend (CoroutineScope) -> Either<AppError.Network, ApiResponse<VideoPojo>> {
    override suspend fun invoke(scope: CoroutineScope): Either<AppError.Network, ApiResponse<VideoPojo>> =
        Either.catch {
            repository.retryIO {
                VideoRemoteCall(
                    apiRepository,
                    videoId,
                )()
            }
        }.mapLeft(repository::mapNetworkException).onLeft { scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" } }
}
