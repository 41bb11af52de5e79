/*
 * Runs the profile request inside the base repository's retryIO and turns any exception that
 * escapes it into a Left through mapNetworkException, logging a warning on that path.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo

/**
 * Performs retrying network call to the server fetching List of ProfilePojo.
 */
internal class FetchProfilesRetryCall(
    private val repository: BaseRepository,
    private val profileRepository: ProfileRepository,
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) : Either<AppError.Network, ApiResponse<List<ProfilePojo>>> {
        // Either.catch rethrows throwables Arrow treats as fatal, such as coroutine cancellation,
        // so only ordinary failures become a Left here.
        val result = Either.catch {
            repository.retryIO { FetchProfilesRequest(profileRepository)() }
        }.mapLeft {
            repository.mapNetworkException(it)
        }.onLeft {
            // Logging runs only on the Left branch, and the result is returned unchanged.
            scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
        }
        return result
    }
}
