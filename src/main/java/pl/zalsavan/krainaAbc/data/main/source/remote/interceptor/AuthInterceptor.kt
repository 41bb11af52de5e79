/*
 * Attaches the stored access token, when there is one, to each outgoing request as an Access-Token
 * header with a Bearer prefix.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import pl.zalsavan.krainaAbc.data.auth.AuthRepository

class AuthInterceptor
    @Inject
    constructor(
        private val authRepo: AuthRepository,
    ) : Interceptor {
        @Throws(IOException::class, CloneNotSupportedException::class, InterruptedException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest: Request = chain.request()
            // runBlocking holds the OkHttp thread until the token flow yields a first value. An
            // empty flow or a null token becomes an empty string, and a blank token leaves the
            // request unchanged.
            return runBlocking { authRepo.getAccessToken().firstOrNull().orEmpty() }
                .takeIf { it.isNotBlank() }
                ?.let { accessToken ->
                    chain.proceed(
                        (originalRequest.newBuilder()).addHeader("Access-Token", "Bearer $accessToken").build(),
                    )
                } ?: chain.proceed(originalRequest)
        }
    }
