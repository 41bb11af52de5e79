/*
 * Refreshes a token without throwing: refreshTokenCall runs inside retryIO, anything thrown out of
 * it is caught by Either.catch and converted by mapNetworkException into AppError.Network, and
 * failures are logged at WARN level.
 */
package pl.zalsavan.krainaAbc.data.auth

import arrow.core.Either
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.BaseRepository
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenRequestBody
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenResponse
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource

suspend fun BaseRepository.refreshTokenWithRetry(
    remoteSource: AuthRemoteSource,
    refreshTokenParams: AccessTokenRequestBody,
): Either<AppError.Network, AccessTokenResponse> = coroutineScope {
    // Catching outside retryIO rather than inside leaves retryIO to see the raw exceptions from
    // refreshTokenCall.
    Either.catch {
        retryIO {
            refreshTokenCall(remoteSource, refreshTokenParams)
        }
    }
        .mapLeft { mapNetworkException(it) }
        .also { result ->
            // Failed calls are logged with the scope's class as tag
            if (result is Either.Left) {
                val error = result.value
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
        }
}
