/*
 * Fetches a list of websites for a category and returns either an AppError.Network or an ApiList
 * of WebsitePojo. The caller's block runs inside a scope that exposes only getWebsites. That call
 * runs on the dispatcher inside retryIO and Either.catch, and any exception is mapped by
 * mapNetworkException and logged before this function returns. A completed response is turned into
 * a Left or a Right the same way as the single-website call: an API error first, then the data,
 * and otherwise an unknown error.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend inline fun ApiRepository.getWebsitesApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline block: suspend ApiRepositoryGetWebsitesApiCallScope.() -> ApiResponse<ApiList<WebsitePojo>>
): Either<AppError.Network, ApiList<WebsitePojo>> {
    val res = withContext(dispatcher) {
        Either.catch {
            // A new scope is created for each call and bound to this repository, so the block
            // reaches the remote source only through that scope.
            retryIO { ApiRepositoryGetWebsitesApiCallScope(this@getWebsitesApiCall).block() }
        }.mapLeft { t -> mapNetworkException(t) }
            .onLeft { error ->
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
    }
    return when (res) {
        is Either.Right -> {
            runCatching<Either<AppError.Network, ApiList<WebsitePojo>>> {
                val data = res.value.data
                val error = res.value.error
                // An error reported by the API takes precedence over any returned data
                when {
                    error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                    ApiList::class == Any::class -> (Any() as ApiList<WebsitePojo>).right()
                    // A response with neither error nor data still gives a Left: Unknown wrapping
                    // a new Throwable.
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }.getOrElse { t -> AppError.Network.Unknown(t).left() }
        }

        is Either.Left -> return res
    }
}

internal class ApiRepositoryGetWebsitesApiCallScope(val repository: ApiRepository) {
    /**
     * page and limit are passed through unchanged and may be null, and every request adds the same
     * fixed fourth argument "position,1".
     */
    suspend fun getWebsites(
        categoryId: Int,
        page: Int?,
        limit: Int?
    ) = repository.apiRemoteSource.getWebsites(categoryId, page, limit, "position,1")

}
