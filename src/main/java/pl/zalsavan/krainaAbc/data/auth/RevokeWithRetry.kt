/*
 * Revokes the token without throwing: revokeCall runs inside retryIO, thrown errors become
 * AppError.Network via mapNetworkException, and a Left is logged as a warning.
 */
package pl.zalsavan.krainaAbc.data.auth

import arrow.core.Either
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource

suspend fun BaseRepository.revokeWithRetry(
    remoteSource: AuthRemoteSource,
): Either<AppError.Network, Unit> = coroutineScope {
    // On success the Right holds only Unit, as revokeCall returns nothing to pass on.
    Either.catch { retryIO { revokeCall(remoteSource) } }
        .mapLeft { mapNetworkException(it) }
        .also { result ->
            // Failed calls are logged with the scope's class as tag
            if (result is Either.Left) {
                val error = result.value
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
        }
}
