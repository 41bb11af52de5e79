/*
 * Revokes the access token through the remote source once; exceptions propagate.
 */
package pl.zalsavan.krainaAbc.data.auth

import pl.zalsavan.krainaAbc.data.auth.source.AuthRemoteSource

suspend fun revokeCall(remoteSource: AuthRemoteSource) {
    remoteSource.revokeAccessToken()
}
