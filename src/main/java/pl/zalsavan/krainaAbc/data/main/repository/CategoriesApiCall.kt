/*
 * Fetches the category list and returns either a network error or the raw API response.
 * CategoriesRemoteCall makes the request inside repository.retryIO, and any exception it throws is
 * turned by mapNetworkException into an AppError.Network and logged as a warning.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal class CategoriesApiCall(
    private val repository: BaseRepository,
    private val apiRepository: ApiRepository,
) : suspend (CoroutineScope) -> Either<AppError.Network, ApiResponse<ApiList<CategoryPojo>>> {
    override suspend fun invoke(scope: CoroutineScope): Either<AppError.Network, ApiResponse<ApiList<CategoryPojo>>> =
        Either.catch {
            repository.retryIO {
                CategoriesRemoteCall(
                    apiRepository,
                )()
            }
        }.mapLeft(repository::mapNetworkException).onLeft { scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" } }
}
