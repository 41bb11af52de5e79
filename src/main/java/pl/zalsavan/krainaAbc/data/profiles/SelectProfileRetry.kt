/*
 * Calls selectProfileUnselect through the repository's retryIO and maps any caught exception with
 * mapNetworkException. Failures are logged as warnings on the caller's scope, and a successful
 * ApiResponse is returned without inspection.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse

suspend fun ProfileRepository.selectProfileRetry(
    scope: CoroutineScope,
    repository: BaseRepository,
): Either<AppError.Network, ApiResponse<Any>> =
    Either.catch { repository.retryIO { selectProfileUnselect() } }.mapLeft {
        repository.mapNetworkException(it)
    }.onLeft {
        scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" }
    }
