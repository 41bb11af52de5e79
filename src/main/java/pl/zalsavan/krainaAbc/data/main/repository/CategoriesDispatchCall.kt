/*
 * Runs the categories API call on the given dispatcher and unpacks its ApiResponse into either the
 * category list or an AppError.Network.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.CategoryPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

private class CategoriesDispatchCall(
    val repository: BaseRepository,
    val dispatcher: CoroutineDispatcher,
    val apiRepository: ApiRepository,
) : suspend (CoroutineScope) -> Either<AppError.Network, ApiList<CategoryPojo>> {
    /**
     * CategoriesApiCall is passed as the withContext block, so it gets the dispatcher's scope. A
     * Left from it goes through flatMap untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Either<AppError.Network, ApiList<CategoryPojo>> =
        withContext(dispatcher, CategoriesApiCall(repository, apiRepository))
            .flatMap { response ->
                runCatching<Either<AppError.Network, ApiList<CategoryPojo>>> {
                    val data = response.data
                    val error = response.error
                    when {
                        // An error body wins even when data is also set; ApiError carries the
                        // server's message and code with a new Throwable.
                        error != null -> AppError.Network.ApiError(Throwable(), error.message, error.code).left()
                        // Type check carried over from the generic call; false for ApiList
                        ApiList::class == Any::class -> (Any() as ApiList<CategoryPojo>).right()
                        // If neither error nor data is set, the result is Unknown.
                        data != null -> data.right()
                        else -> AppError.Network.Unknown(Throwable()).left()
                    }
                }.getOrElse { AppError.Network.Unknown(it).left() }
            }
}
