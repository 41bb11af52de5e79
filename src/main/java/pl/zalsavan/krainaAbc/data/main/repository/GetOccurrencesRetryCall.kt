/*
 * Wraps the occurrence source call in the base repository's retryIO and turns any non-fatal
 * exception that escapes it into an AppError.Network through mapNetworkException. Each such
 * failure is logged at WARN before the Left is returned.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrenceApiList

class GetOccurrencesRetryCall(
    private val repository: BaseRepository,
    private val apiRepository: ApiRepository,
    private val stationCode: String,
) {
    /**
     * scope serves only as the receiver for logcat, so the caller's coroutine scope supplies the
     * log tag; Either.catch rethrows cancellation instead of mapping it to a Left.
     */
    suspend fun run(scope: CoroutineScope): Either<AppError.Network, ApiResponse<OccurrenceApiList>> =
        Either.catch {
            repository.retryIO {
                GetOccurrencesSourceCall(
                    apiRepository,
                    stationCode,
                ).run()
            }
        }.mapLeft { repository.mapNetworkException(it) }
            .onLeft { error ->
                scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
}
