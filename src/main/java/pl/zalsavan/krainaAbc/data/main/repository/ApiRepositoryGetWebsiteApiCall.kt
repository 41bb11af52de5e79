/*
 * Fetches one website from the API on a background dispatcher and returns either an
 * AppError.Network or the WebsitePojo. The caller's block runs inside a scope that exposes only
 * getWebsite. That call is wrapped in retryIO and Either.catch, so a thrown exception becomes a
 * Left through mapNetworkException and is logged at warn level. A completed response is then
 * turned into a Left or a Right from its error and data fields.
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

internal suspend inline fun ApiRepository.getWebsiteApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline block: suspend ApiRepositoryGetWebsiteApiCallScope.() -> ApiResponse<WebsitePojo>
): Either<AppError.Network, WebsitePojo> {
    // withContext suspends the caller until the block finishes on the given dispatcher, which
    // defaults to Dispatchers.IO.
    val res = withContext(dispatcher) {
        Either.catch {
            retryIO { ApiRepositoryGetWebsiteApiCallScope(this@getWebsiteApiCall).block() }
        }.mapLeft { t -> mapNetworkException(t) }
            .onLeft { error ->
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
    }
    return when (res) {
        is Either.Right -> {
            // If reading the response throws, the exception is wrapped in
            // AppError.Network.Unknown, so this step returns a Left instead of throwing.
            runCatching<Either<AppError.Network, WebsitePojo>> {
                val data = res.value.data
                val error = res.value.error
                // An error reported by the API takes precedence over any returned data
                when {
                    error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                    WebsitePojo::class == Any::class -> (Any() as WebsitePojo).right()
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }.getOrElse { t -> AppError.Network.Unknown(t).left() }
        }

        is Either.Left -> return res
    }
}

internal class ApiRepositoryGetWebsiteApiCallScope(val repository: ApiRepository) {
    suspend fun getWebsite(categoryId: Int) = repository.apiRemoteSource.getWebsite(categoryId)

}
