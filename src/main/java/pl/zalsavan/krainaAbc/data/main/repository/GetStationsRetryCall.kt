/*
 * Runs GetStationsSourceCall under retryIO and converts any non-fatal exception that escapes into
 * AppError.Network. The mapped error and its stack trace are logged at WARN before the Left is
 * returned.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.stream.data.model.StationPojo

class GetStationsRetryCall(
    private val repository: BaseRepository,
    private val apiRepository: ApiRepository,
) {
    suspend fun run(scope: CoroutineScope): Either<AppError.Network, ApiResponse<List<StationPojo>>> =
        Either.catch {
            repository.retryIO {
                // The source call object is built inside the block, so every invocation that
                // retryIO makes gets a fresh instance.
                GetStationsSourceCall(apiRepository).run()
            }
        }.mapLeft { repository.mapNetworkException(it) }
            .onLeft { error ->
                scope.logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
}
