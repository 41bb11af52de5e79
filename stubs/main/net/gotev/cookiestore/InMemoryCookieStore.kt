// Stand-in for net.gotev:cookie-store, which the registry doesn't serve in a usable form: a cookie store kept in memory.
package net.gotev.cookiestore

import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * Cookies indexed by the effective URI (scheme and host) they were stored under; [get] returns
 * the unexpired cookies whose domain and path match the request.
 */
open class InMemoryCookieStore(private val name: String) : CookieStore {

    protected val uriIndex: MutableMap<URI, MutableList<HttpCookie>> = LinkedHashMap()

    protected fun getEffectiveURI(uri: URI): URI =
        URI(uri.scheme ?: "http", uri.host, null, null, null)

    override fun add(uri: URI?, cookie: HttpCookie?) {
        // A null cookie is ignored here, whereas java.net.CookieStore has add throw
        // NullPointerException for a null cookie.
        if (cookie == null) return
        synchronized(uriIndex) {
            val key = if (uri != null) getEffectiveURI(uri) else URI("http", cookie.domain, null, null, null)
            val cookies = uriIndex.getOrPut(key) { mutableListOf() }
            // A cookie with the same name, domain and path replaces the stored one.
            cookies.remove(cookie)
            if (!cookie.hasExpired()) cookies.add(cookie)
            if (cookies.isEmpty()) uriIndex.remove(key)
        }
    }

    override fun get(uri: URI): List<HttpCookie> = synchronized(uriIndex) {
        removeExpired()
        val host = uri.host ?: return emptyList()
        val path = uri.path?.takeIf { it.isNotEmpty() } ?: "/"
        uriIndex.flatMap { (key, cookies) ->
            cookies.filter { cookie ->
                val domainMatches = cookie.domain?.let { HttpCookie.domainMatches(it, host) }
                    ?: host.equals(key.host, ignoreCase = true)
                val pathMatches = cookie.path == null || path.startsWith(cookie.path)
                val secureMatches = !cookie.secure || uri.scheme.equals("https", ignoreCase = true)
                domainMatches && pathMatches && secureMatches
            }
        }.distinct()
    }

    override fun getCookies(): List<HttpCookie> = synchronized(uriIndex) {
        removeExpired()
        uriIndex.values.flatten().distinct()
    }

    override fun getURIs(): List<URI> = synchronized(uriIndex) { uriIndex.keys.toList() }

    override fun remove(uri: URI?, cookie: HttpCookie?): Boolean = synchronized(uriIndex) {
        // A null cookie gives false here, whereas java.net.CookieStore has remove throw
        // NullPointerException for it.
        if (cookie == null) return false
        if (uri == null) return uriIndex.values.map { it.remove(cookie) }.any { it }
        val key = getEffectiveURI(uri)
        val cookies = uriIndex[key] ?: return false
        val removed = cookies.remove(cookie)
        if (cookies.isEmpty()) uriIndex.remove(key)
        removed
    }

    override fun removeAll(): Boolean = synchronized(uriIndex) {
        val hadCookies = uriIndex.isNotEmpty()
        uriIndex.clear()
        hadCookies
    }

    private fun removeExpired() {
        val iterator = uriIndex.values.iterator()
        while (iterator.hasNext()) {
            val cookies = iterator.next()
            cookies.removeAll { it.hasExpired() }
            if (cookies.isEmpty()) iterator.remove()
        }
    }

    override fun toString() = "InMemoryCookieStore($name)"
}
