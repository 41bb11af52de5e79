/*
 * Sets a Cache-Control request header on every call so that OkHttp is asked to answer only from
 * its cache, accepting entries up to one day stale.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import java.io.IOException

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor
@Inject
constructor() : Interceptor {
    @Throws(IOException::class, CloneNotSupportedException::class, InterruptedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Dodaj nagłówek Cache-Control do każdego żądania
        val originalResponse = chain.request().newBuilder()
            .header("Cache-Control", "public, only-if-cached, max-stale=${24 * 60 * 60}")
            .build()

        // header() replaces any Cache-Control already on the request; max-stale is 24 * 60 * 60 =
        // 86400 seconds.
        return chain.proceed(originalResponse)
    }

    companion object {
        private const val ACCESS_TOKEN_HEADER = "Access-Token"
        private const val ACCESS_TOKEN_PREFIX = "Bearer"
    }
}
