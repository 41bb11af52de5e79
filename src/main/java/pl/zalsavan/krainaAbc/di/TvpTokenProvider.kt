/*
 * Adapts a coroutine-based AuthRepository to the synchronous TokenAuthenticator.TokenProvider
 * interface by blocking on each call. It reads the stored tokens, refreshes the access token,
 * builds the request header, and clears local credentials on failure.
 */
package pl.zalsavan.krainaAbc.di

import arrow.core.Either
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import pl.zalsavan.krainaAbc.data.auth.AuthRepository
import pl.zalsavan.krainaAbc.data.main.source.remote.interceptor.BasicAuth

val BasicAuthAbc = BasicAuth("<BASIC_AUTH_ABC_CREDENTIALS>")

val BasicTvp = BasicAuth("<BASIC_AUTH_TVP_CREDENTIALS>")

class TvpTokenProvider @Inject constructor(
    private val authRepository: AuthRepository
) : TokenAuthenticator.TokenProvider {
    // runBlocking holds the calling thread until the flow emits its first value; if the flow
    // completes without emitting, firstOrNull returns null.
    override fun getAccessToken(): String? = runBlocking {
        authRepository.getAccessToken().firstOrNull()
    }
    override fun getRefreshToken(): String? = runBlocking {
        authRepository.getRefreshToken().firstOrNull()
    }
    override fun refreshAccessToken(refreshToken: String): String? = runBlocking {
        // A Left result becomes null, so the caller sees no new token; a Right result yields the
        // new access token.
        when (val result = authRepository.refreshAccessToken(refreshToken)) {
            is Either.Left -> null
            is Either.Right -> result.value.accessToken
        }
    }
    // The header name is "Access-Token" and the value carries a Bearer prefix, so "abc" becomes
    // ("Access-Token", "Bearer abc").
    override fun buildHeader(accessToken: String): Pair<String, String> = "Access-Token" to "Bearer $accessToken"
    override fun onFail() {
        runBlocking { authRepository.clearLocalCredentials() }
    }
}
