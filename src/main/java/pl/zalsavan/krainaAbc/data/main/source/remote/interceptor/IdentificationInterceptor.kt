/*
 * Tags every outgoing request URL with fixed device, platform and source query parameters before
 * passing it down the OkHttp chain.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import java.io.IOException

import javax.inject.Inject

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class IdentificationInterceptor
    @Inject
    constructor() : Interceptor {
        @Throws(IOException::class, CloneNotSupportedException::class, InterruptedException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest: Request = chain.request()

            // setQueryParameter replaces any existing values for the name, so a URL already
            // carrying device=ios ends up with only device=android; other parameters are kept.
            val newUrl: HttpUrl =
                chain.request().url.newBuilder().let {
                    it.setQueryParameter("device", "android")
                    it.setQueryParameter("platform", "mobile-android")
                    it.setQueryParameter("src", "krainaabc")
                    it.build()
                }

            val newRequest = originalRequest.newBuilder().url(newUrl).build()
            return chain.proceed(newRequest)
        }
    }
