package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.AddRemoveFavRequestBody

class AddFavApiCall(
    private val repository: BaseRepository,
    private val profileRepository: ProfileRepository,
    private val profileId: String,
    private val objectId: Int
) {
    /**
     * scope is used only as the logging receiver. The raw response is returned, so its error field
     * is left to the caller.
     */
    suspend operator fun invoke(scope: CoroutineScope): Either<AppError.Network, ApiResponse<Any>> =
        Either.catch {
            repository.retryIO {
                profileRepository.profileRemoteSource.addFav(
                    AddRemoveFavRequestBody(profileId, objectId)
                )
            }
        }.mapLeft {
            repository.mapNetworkException(it)
        }.onLeft {
            scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
        }
}
