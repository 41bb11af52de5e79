/*
 * Retrofit suspend endpoints that POST the user's consent allow or disallow choice with no request
 * body, each returning an untyped ApiResponse.
 */
package pl.zalsavan.krainaAbc.data.cmp.source

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse

import retrofit2.http.POST

interface CmpRemoteSource {
    @POST("krainaabc/account/user-application-data/consent-allow")
    suspend fun allowConsent(): ApiResponse<Any>
    @POST("krainaabc/account/user-application-data/consent-disallow")
    suspend fun disallowConsent(): ApiResponse<Any>
}
