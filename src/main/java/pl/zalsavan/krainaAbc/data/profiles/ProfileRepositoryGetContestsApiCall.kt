/*
 * Runs the contests request for a profile on the given dispatcher and turns its response wrapper
 * into an Either. A failure from the request is passed on as the left value; otherwise an API
 * error, then missing data, becomes a left error, and only present data is returned on the right.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

internal suspend fun profileRepositoryGetContestsApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    profileRepository: ProfileRepository,
    page: Int?,
    limit: Int?,
): Either<AppError.Network, ApiList<ContestPojo>> = withContext(dispatcher) {
    repository.getContestsOrError(
        scope = this,
        repository = profileRepository,
        page = page,
        limit = limit,
    )
}.fold(
    {
        it.left()
    },
    { wrapper ->
        runCatching<Either<AppError.Network, ApiList<ContestPojo>>> {
            // An error reported by the API wins over any data in the response
            wrapper.error?.let {
                AppError.Network.ApiError(
                    Throwable(),
                    it.message,
                    it.code
                ).left()
            } ?: wrapper.data?.right() ?: AppError.Network.Unknown(Throwable()).left()
        }.getOrElse {
            // Anything thrown while reading the wrapper becomes Unknown carrying that throwable,
            // so no exception leaves this function.
            AppError.Network.Unknown(it).left()
        }
    }
)
