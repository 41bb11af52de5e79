// Stand-in for net.gotev:cookie-store-okhttp, which the registry doesn't serve: OkHttp cookies over java.net.CookieHandler.
package net.gotev.cookiestore.okhttp

import java.net.CookieHandler
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** Saves OkHttp's response cookies into [cookieHandler] and reads the request cookies back. */
class JavaNetCookieJar(private val cookieHandler: CookieHandler) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        if (cookies.isEmpty()) return
        cookieHandler.put(url.toUri(), mapOf("Set-Cookie" to cookies.map { it.toString() }))
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val headers = cookieHandler.get(url.toUri(), emptyMap())
        return headers
            .filterKeys { it.equals("Cookie", true) || it.equals("Cookie2", true) }
            .values.flatten()
            .flatMap { it.split(';') }
            .mapNotNull { pair ->
                val name = pair.substringBefore('=').trim()
                // Drops pairs lacking '=' and splits only at ';'; OkHttp's JavaNetCookieJar keeps
                // them, valued empty, and also splits at ','.
                if (name.isEmpty() || name.startsWith("$") || !pair.contains('=')) return@mapNotNull null
                val value = pair.substringAfter('=').trim().removeSurrounding("\"")
                Cookie.Builder().name(name).value(value).domain(url.host).build()
            }
    }
}
