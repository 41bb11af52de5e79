/*
 * Requests an access token with a single remote call; any exception from getAccessToken reaches
 * the caller unhandled.
 */
package pl.zalsavan.krainaAbc.data.auth

import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenRequestBody
import pl.zalsavan.krainaAbc.data.auth.model.AccessTokenResponse
import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource

suspend fun accessTokenCall(
    remoteSource: AuthRemoteSource,
    body: AccessTokenRequestBody,
): AccessTokenResponse =
    remoteSource.getAccessToken(body)
