/*
 * Declares Retrofit suspend endpoints for the OAuth flow: fetching an access token, fetching user
 * info and revoking the token. The companion object holds string constants for OAuth parameter
 * keys and the two grant-type values, password and refresh_token.
 */
package pl.zalsavan.krainaAbc.data.auth.source

import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenRequestBody
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenResponse
import pl.zalsavan.krainaAbc.data.auth.model.UserInfo

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthRemoteSource {
    /**
     * The leading slash makes Retrofit resolve this path against the root of the base URL's host,
     * dropping any path the base URL has.
     */
    @POST("/oauth/access_token.php")
    suspend fun getAccessToken(
        @Body params: AccessTokenRequestBody,
    ): AccessTokenResponse

    /**
     * Posts the same body type as the token request.
     */
    @POST("/oauth/user_info.php")
    suspend fun getUserInfo(
        @Body params: AccessTokenRequestBody,
    ): UserInfo

    /**
     * Sends no body and returns nothing, so success or failure shows only through the call
     * completing or throwing.
     */
    @POST("/oauth/revoke.php")
    suspend fun revokeAccessToken()


    companion object {
        const val PARAM_OAUTH_CLIENT_ID_KEY = "client_id"
        const val PARAM_OAUTH_CLIENT_SECRET_KEY = "client_secret"

        const val PARAM_USER_REFRESH_TOKEN = "refresh_token"

        const val PARAM_GRANT_TYPE_KEY = "grant_type"
        const val PARAM_USER_NAME_KEY = "username"
        const val PARAM_USER_PASSWORD_KEY = "password"

        // This is the same string as the refresh token key, but it is used as the grant_type
        // value.
        const val GRANT_TYPE_REFRESH_TOKEN_VALUE = "refresh_token"
        const val GRANT_TYPE_PASSWORD_VALUE = "password"
    }
}
