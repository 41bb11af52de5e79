package pl.zalsavan.krainaAbc.di

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor @Inject constructor(
    private val networkAnalyzer: NetworkAnalyzer
) : Interceptor {

    companion object {
        /**
         * When offline, only a cached response may be served, however old it is.
         */
        val cacheIfNotConnected = CacheControl.FORCE_CACHE
        /**
         * When online, a cached response at most 5 seconds old may be served.
         */
        val cacheIfConnected = CacheControl.Builder().maxAge(5, TimeUnit.SECONDS).build()
        const val HTTP_HEADER_CACHE_CONTROL = "Cache-Control"
    }

    private val cacheControl = networkAnalyzer.hasNetwork.map {
        if (it) cacheIfConnected else cacheIfNotConnected
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // if the request already carries its own cache rules then we follow these
        if (originalRequest.headers[HTTP_HEADER_CACHE_CONTROL] != null) {
            return chain.proceed(originalRequest)
        }

        // blocks until the first network state value is available
        val controller = runBlocking(Dispatchers.IO) { cacheControl.firstOrNull() }

        // If the flow ends without a value, firstOrNull gives null and the original request is
        // sent unchanged.
        return chain.proceed(
            controller?.let { originalRequest.newBuilder().cacheControl(it).build() }
                ?: originalRequest
        )
    }
}
