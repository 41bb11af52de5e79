/*
 * Performs a token refresh as one plain call to getAccessToken, the same endpoint used for new
 * access tokens; exceptions propagate to the caller.
 */
package pl.zalsavan.krainaAbc.data.auth

import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenRequestBody
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenResponse
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource

suspend fun refreshTokenCall(
    remoteSource: AuthRemoteSource,
    refreshTokenParams: AccessTokenRequestBody,
): AccessTokenResponse = remoteSource.getAccessToken(refreshTokenParams)
