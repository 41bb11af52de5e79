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

/**
 * Search counterpart of getWebsitesApiCall, returning a paged ApiList of WebsitePojo or an
 * AppError.Network.
 */
internal suspend inline fun ApiRepository.searchApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline block: suspend ApiRepositorySearchApiCallScope.() -> ApiResponse<ApiList<WebsitePojo>>
): Either<AppError.Network, ApiList<WebsitePojo>> {
    // Network work runs on dispatcher, which is Dispatchers.IO unless the caller supplies another.
    val res = withContext(dispatcher) {
        Either.catch {
            retryIO { ApiRepositorySearchApiCallScope(this@searchApiCall).block() }
        }.mapLeft { t -> mapNetworkException(t) }
            .onLeft { error ->
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
    }
    // A Left from the network step is returned untouched; a Right response with neither error nor
    // data ends as Unknown.
    return when (res) {
        is Either.Right -> {
            runCatching<Either<AppError.Network, ApiList<WebsitePojo>>> {
                val data = res.value.data
                val error = res.value.error
                // An error reported by the API takes precedence over any returned data
                when {
                    error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                    ApiList::class == Any::class -> (Any() as ApiList<WebsitePojo>).right()
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }.getOrElse { t -> AppError.Network.Unknown(t).left() }
        }

        is Either.Left -> return res
    }
}

internal class ApiRepositorySearchApiCallScope(val repository: ApiRepository) {
    /**
     * query, page and limit go to the remote source unchanged, and unlike getWebsites nothing else
     * is added.
     */
    suspend fun search(query: String, page: Int?, limit: Int?) =
        repository.apiRemoteSource.search(
            query,
            page,
            limit,
        )

}
