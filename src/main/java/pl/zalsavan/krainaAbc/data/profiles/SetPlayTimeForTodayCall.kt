/*
 * Wraps the remote play-time call in retryIO, converting escaped exceptions with
 * mapNetworkException and logging them at WARN. The raw ApiResponse is returned for the caller to
 * inspect.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.SetPlayTimeRequestBody

/**
 * The scope is used only as the logging receiver, and the call runs in the caller's context.
 */
internal suspend fun ProfileRepository.setPlayTimeForTodayCall(
    scope: CoroutineScope,
    body: SetPlayTimeRequestBody,
): Either<AppError.Network, ApiResponse<Any>> = Either.catch { retryIO { setPlayTimeForTodayRemote(body) } }
    .mapLeft { mapNetworkException(it) }
    .onLeft { e ->
        scope.logcat(LogPriority.WARN) { " network call fail: $e ${e.stackTraceToString()}" }
    }
