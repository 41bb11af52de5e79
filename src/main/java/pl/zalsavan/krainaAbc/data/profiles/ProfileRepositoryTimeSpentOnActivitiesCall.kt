/*
 * Runs the time-spent request with the repository's retryIO, maps any caught exception through
 * mapNetworkException and logs failures.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.TimeSpentOnActivityPojo

internal suspend fun CoroutineScope.timeSpentOnActivitiesCall(
  repository: ProfileRepository,
  profileId: String,
): Either<AppError.Network, ApiResponse<List<TimeSpentOnActivityPojo>>> =
  Either.catch { repository.retryIO { repository.requestTimeSpentOnActivities(profileId) } }.mapLeft { repository.mapNetworkException(it) }
    .onLeft {
      // Logs only the Left case, at WARN level, including the stack trace.
      logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
    }
