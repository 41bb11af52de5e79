/*
 * Sends a category's elapsed time through the repository's retryIO wrapper and returns a
 * successful ApiResponse unchanged. Any thrown exception becomes an AppError.Network through
 * mapNetworkException.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo

/**
 * Failures are logged as a warning after mapping, so the log line shows the AppError and its stack
 * trace.
 */
internal suspend fun CoroutineScope.sendElapsedTimeInner(
  repository: BaseRepository,
  profileRepository: ProfileRepository,
  categoryId: Int,
  elapsedTime: Duration,
): Either<AppError.Network, ApiResponse<ElapsedTimePojo>> =
  Either.catch { repository.retryIO { profileRepository.sendElapsedTimeRequest(categoryId, elapsedTime) } }
    .mapLeft { repository.mapNetworkException(it) }
    .onLeft { logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" } }
