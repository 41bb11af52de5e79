/*
 * Loads one page of games for a category from the remote source on the given dispatcher. Thrown
 * exceptions become network errors, failures are logged at WARN, and the ApiResponse is then
 * unwrapped the same way as in the single-video fetch. Page and limit are passed through as given,
 * null included.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.nonFatalOrThrow
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend fun BaseRepository.getGamesApiCall(
    dispatcher: CoroutineDispatcher,
    apiRepository: ApiRepository,
    categoryId: Int,
    page: Int?,
    limit: Int?,
): Either<AppError.Network, ApiList<WebsitePojo>> {
    val response: Either<AppError.Network, ApiResponse<ApiList<WebsitePojo>>> = withContext(dispatcher) {
        val result: Either<Throwable, ApiResponse<ApiList<WebsitePojo>>> = try {
            retryIO {
                apiRepository.apiRemoteSource.getGames(categoryId, page, limit, "0", "0")
            }.right()
        } catch (e: Throwable) {
            // nonFatalOrThrow rethrows fatal throwables, coroutine cancellation included, so only
            // recoverable errors become a Left.
            e.nonFatalOrThrow().left()
        }
        // Only a Left is changed: mapNetworkException turns its Throwable into an
        // AppError.Network.
        val mapped = result.mapLeft { mapNetworkException(it) }
        if (mapped is Either.Left) {
            val error = mapped.value
            // The message, with its stack trace string, is built only when WARN output is on.
            this@withContext.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
        }
        mapped
    }
    // A Left from the call passes through untouched, and only a successful response is inspected.
    return response.flatMap {
        runCatching {
            // An error reported by the API wins over any returned data
            val error = it.error
            if (error != null) {
                AppError.Network.ApiError(Throwable(), error.message, error.code).left()
            } else {
                it.data?.right() ?: AppError.Network.Unknown(Throwable()).left()
            }
        }.getOrElse { e -> AppError.Network.Unknown(e).left() }
    }
}
