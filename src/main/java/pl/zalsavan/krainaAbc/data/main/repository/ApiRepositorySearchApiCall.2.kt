package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

/**
 * Runs the search on the given dispatcher. Exceptions thrown by the call become Left through
 * mapNetworkException and are logged. A received response is unwrapped into its data or into an
 * AppError.Network.
 */
suspend inline fun <reified T : Any> BaseRepository.searchApiCall(
    repository: ApiRepository,
    dispatcher: CoroutineDispatcher,
    crossinline searchApiLambda: suspend ApiRepository.(query: String, page: Int?, limit: Int?) -> ApiResponse<ApiList<T>>,
    query: String,
    page: Int?,
    limit: Int?,
): Either<AppError.Network, ApiList<T>> {
    return withContext(dispatcher) {
        Either.catch {
            retryIO {
                repository.searchApiLambda(query, page, limit)
            }
        }
            .mapLeft {
                mapNetworkException(it)
            }
            .onLeft {
                logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
            }
    }.flatMap { response ->
        runCatching {
            val dataObj = response.data
            val errorObj = response.error
            with(response) {
                when {
                    // The error field is checked first, so a response that carries both an error
                    // and data becomes Left.
                    errorObj != null ->
                        AppError.Network.ApiError(Throwable(), errorObj.message, errorObj.code).left()

                    // Placeholder result for calls whose payload type is Any
                    ApiList::class == Any::class ->
                        (Any() as ApiList<T>).right()

                    // A response with neither error nor data becomes Unknown.
                    dataObj != null ->
                        dataObj.right()

                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }
        }
            .onFailure { error ->
                return@flatMap AppError.Network.Unknown(error).left()
            }.getOrThrow()
    }
}
