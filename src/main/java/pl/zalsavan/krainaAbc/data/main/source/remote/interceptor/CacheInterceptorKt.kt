/*
 * Provides an OkHttp disk cache in the app's cache directory, plus cast helpers: cast throws on a
 * type mismatch and tryCast returns null.
 */
@file:JvmName("CacheInterceptorKt")

package pl.zalsavan.krainaAbc.data.main.source.remote.interceptor

import android.content.Context

import okhttp3.Cache

fun provideCache(context: Context): Cache {
    val cacheSize = 5 * 1024 * 1024 // 5 MB
    return Cache(context.cacheDir, cacheSize.toLong())
}

inline fun <reified T : Any> Any.cast(): T {
    return this as T
}

inline fun <reified T : Any> Any.tryCast(): T? {
    return this as? T
}
