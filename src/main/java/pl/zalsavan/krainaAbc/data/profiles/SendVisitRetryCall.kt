/*
 * Runs the remote visit call through retryIO. Any exception that escapes is turned into a Left by
 * mapNetworkException, and each Left is logged at WARN with its stack trace through the given
 * scope. A successful ApiResponse is returned as a Right, unchanged.
 */
package pl.zalsavan.krainaAbc.data.profiles

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.profiles.source.ObjectIdRequestBody

internal suspend fun BaseRepository.sendVisitRetryCall(
        profileRepository: ProfileRepository,
        body: ObjectIdRequestBody,
        scope: CoroutineScope,
): Either<AppError.Network, ApiResponse<Any>> =
        Either.catch { retryIO { profileRepository.sendVisitRemoteCall(body) } }
                .mapLeft { mapNetworkException(it) }
                .tapLeft { scope.logcat(LogPriority.WARN) { " network call fail: $it ${it.stackTraceToString()}" } }
