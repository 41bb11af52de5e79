/*
 * Answers OkHttp 401 responses by asking a TokenProvider to exchange the refresh token for a new
 * access token, then retries the original request with the header the provider builds. Returning
 * null makes OkHttp stop and hand the 401 back to the caller.
 */
package pl.zalsavan.krainaAbc.di

import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator @Inject constructor(
    private val tokenProvider: TokenProvider,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.code != 401) return null

        // Without a non-blank stored access token there is nothing to refresh, so no retry is
        // attempted.
        val oldAccessToken = tokenProvider.getAccessToken() ?: return null
        if (oldAccessToken.isBlank()) return null

        // Makes threads that share this instance refresh one at a time.
        synchronized(this) {
            val refreshToken = tokenProvider.getRefreshToken()
            val newAccessToken = refreshToken?.let { tokenProvider.refreshAccessToken(it) }

            if (newAccessToken != null) {
                val (name, value) = tokenProvider.buildHeader(newAccessToken)
                return response.request.newBuilder()
                    .header(name, value)
                    .build()
            } else {
                tokenProvider.onFail()
                return null
            }
        }
    }

    interface TokenProvider {
        fun getAccessToken(): String?
        fun getRefreshToken(): String?
        fun buildHeader(accessToken: String): Pair<String, String>
        fun refreshAccessToken(refreshToken: String): String?
        fun onFail()
    }
}
