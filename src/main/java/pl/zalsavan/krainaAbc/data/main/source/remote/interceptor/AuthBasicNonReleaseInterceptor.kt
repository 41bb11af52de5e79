/*
 * Adds the header and value held by the injected BasicAuth to every outgoing request before
 * passing it down the OkHttp chain.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class AuthBasicNonReleaseInterceptor
    @Inject
    constructor(
        val basic: BasicAuth,
    ) : Interceptor {
        @Throws(IOException::class, CloneNotSupportedException::class, InterruptedException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // addHeader appends, so any existing header with that name stays alongside.
            val newRequest =
                chain
                    .request()
                    .newBuilder()
                    .addHeader(basic.header, basic.value)
                    .build()
            return chain.proceed(newRequest)
        }
    }
