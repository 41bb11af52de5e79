/*
 * Fetches one website for a category id through the repository's retryIO. Any exception left after
 * the retries is mapped to an AppError.Network by mapNetworkException and logged at WARN with its
 * stack trace. The result is returned unchanged, whether Left or Right.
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

internal suspend fun CoroutineScope.getWebsiteCallScope(
    repository: BaseRepository,
    apiRepository: ApiRepository,
    categoryId: Int
): Either<AppError.Network, ApiResponse<WebsitePojo>> =
    Either.catch {
        repository.retryIO {
            apiRepository.getWebsiteRemoteCall(categoryId)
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
