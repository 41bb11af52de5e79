/*
 * Provides two search helpers that run a remote search and return either an AppError.Network or an
 * ApiList of results. The first helper is an ApiRepository extension whose block gets a scope that
 * exposes only search, and it follows the same dispatch, catch, log and unpack steps as the
 * website calls. The second helper is a generic, reified BaseRepository extension. It takes the
 * repository, dispatcher, query and paging as arguments and calls a lambda on that repository. It
 * chains the unpacking with flatMap, so a network Left skips the unpacking step.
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
import arrow.core.flatMap
import pl.zalsavan.krainaAbc.data.BaseRepository

internal suspend inline fun ApiRepository.searchApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    crossinline block: suspend ApiRepositorySearchApiCallScope.() -> ApiResponse<ApiList<WebsitePojo>>
): Either<AppError.Network, ApiList<WebsitePojo>> {
    val res = withContext(dispatcher) {
        Either.catch {
            // Exceptions thrown by the block or by retryIO are caught here and become a Left, not
            // a crash.
            retryIO { ApiRepositorySearchApiCallScope(this@searchApiCall).block() }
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
                    data != null -> data.right()
                    else -> AppError.Network.Unknown(Throwable()).left()
                }
            }.getOrElse { t -> AppError.Network.Unknown(t).left() }
        }

        is Either.Left -> return res
    }
}

/**
 * Gives the search block access only to search on the repository's remote source.
 */
internal class ApiRepositorySearchApiCallScope(val repository: ApiRepository) {
    /**
     * The trailing comma after limit means only these three arguments are passed.
     */
    suspend fun search(query: String, page: Int?, limit: Int?) =
        repository.apiRemoteSource.search(
            query,
            page,
            limit,
        )

}

/**
 * The call runs as an extension on repository, not on the BaseRepository receiver, so the lambda
 * sees only ApiRepository members.
 */
suspend inline fun <reified T : Any> BaseRepository.searchApiCall(
    repository: ApiRepository,
    dispatcher: CoroutineDispatcher,
    crossinline searchApiLambda: suspend ApiRepository.(query: String, page: Int?, limit: Int?) -> ApiResponse<ApiList<T>>,
    query: String,
    page: Int?,
    limit: Int?,
): Either<AppError.Network, ApiList<T>> {
    // The explicit dispatcher has no default, so the caller must choose the thread pool.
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
                // The warning log includes the mapped error and its stack trace, and the Left is
                // then returned unchanged.
                logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
            }
    }.flatMap { response ->
        runCatching {
            // Both fields are read before the checks, so the error branch can win even when data
            // is present.
            val dataObj = response.data
            val errorObj = response.error
            // If anything in this block throws, onFailure returns Unknown with that exception from
            // the flatMap lambda, so getOrThrow only ever sees a success.
            with(response) {
                when {
                    errorObj != null ->
                        AppError.Network.ApiError(Throwable(), errorObj.message, errorObj.code).left()

                    // Placeholder result for calls whose payload type is Any
                    ApiList::class == Any::class ->
                        (Any() as ApiList<T>).right()

                    // If error is null but data is present, the data is the Right value; if both
                    // are null, the next branch gives Unknown wrapping a new Throwable.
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
