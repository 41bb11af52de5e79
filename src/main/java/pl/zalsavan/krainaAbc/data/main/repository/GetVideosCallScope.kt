/*
 * Fetches the video list for an id, wrapping the call in the repository's retryIO and turning any
 * escaping exception into an AppError.Network through mapNetworkException. A failure is logged at
 * WARN with its stack trace, and the Either is returned unchanged either way.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend fun CoroutineScope.getVideosCallScope(
    repository: BaseRepository,
    apiRepository: ApiRepository,
    id: Int
): Either<AppError.Network, ApiResponse<ApiList<WebsitePojo>>> =
    Either.catch {
        // Either.catch wraps retryIO, so only an exception that outlasts the retries becomes a
        // Left.
        repository.retryIO {
            apiRepository.getVideosRemoteCall(id)
        }
    }.mapLeft(repository::mapNetworkException)
        .also { result ->
            when (result) {
                is Either.Left -> logcat(LogPriority.WARN) {
                    " network call fail: ${result.value} ${result.value.stackTraceToString()}"
                }

                is Either.Right -> Unit
            }
        }
