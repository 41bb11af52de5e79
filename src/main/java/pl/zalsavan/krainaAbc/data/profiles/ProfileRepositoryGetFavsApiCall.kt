/*
 * Fetches a sub-profile's favourite websites, one page at a time, from the profile remote source
 * on the given dispatcher. The call goes through retryIO. Any exception it throws is mapped to a
 * network error and logged as a warning. A successful wrapper is then checked in order: an API
 * error first, then the data. If neither is present, the result is an Unknown error.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList
import pl.zalsavan.krainaAbc.data.profiles.source.SubProfileIdWrapperPojo

internal suspend fun profileRepositoryGetFavsApiCall(
    repository: BaseRepository,
    dispatcher: CoroutineDispatcher,
    profileRepository: ProfileRepository,
    body: SubProfileIdWrapperPojo,
    page: Int?,
    limit: Int?,
): Either<AppError.Network, ApiList<WebsitePojo>> = withContext(dispatcher) {
    Either.catch {
        repository.retryIO {
            // The fixed fourth argument goes with every request, while page and limit may be null
            // and are passed through unchanged.
            profileRepository.profileRemoteSource.getFavs(body, page, limit, "position,1")
        }
    }.mapLeft {
        repository.mapNetworkException(it)
    }.onLeft {
        logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
    }
}.fold(
    {
        it.left()
    },
    { wrapper ->
        runCatching<Either<AppError.Network,ApiList<WebsitePojo>>> {
            // An error reported by the API wins over any data in the response
            wrapper.error?.let {
                AppError.Network.ApiError(
                    Throwable(),
                    it.message,
                    it.code
                ).left()
            } ?: wrapper.data?.right() ?: AppError.Network.Unknown(Throwable()).left()
        }.getOrElse {
            AppError.Network.Unknown(it).left()
        }
    }
)
