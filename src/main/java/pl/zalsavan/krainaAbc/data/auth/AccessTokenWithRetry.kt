/*
 * Turns the token request into a call that returns an Either instead of throwing: accessTokenCall
 * runs inside retryIO, anything thrown out of it is caught and mapped to AppError.Network, and a
 * Left is logged as a warning before the result is returned unchanged.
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

suspend fun BaseRepository.accessTokenWithRetry(
    remoteSource: AuthRemoteSource,
    body: AccessTokenRequestBody,
): Either<AppError.Network, AccessTokenResponse> = coroutineScope {
    // A successful response becomes Right; only what escapes retryIO becomes Left.
    Either.catch { retryIO { accessTokenCall(remoteSource, body) } }
        .mapLeft { mapNetworkException(it) }
        .also { result ->
            // Failed calls are logged with the scope's class as tag
            if (result is Either.Left) {
                val error = result.value
                logcat(LogPriority.WARN) { " network call fail: $error ${error.stackTraceToString()}" }
            }
        }
}
