// Stand-in for net.gotev:cookie-store, which the registry doesn't serve in a usable form: a cookie Gson can save.
package net.gotev.cookiestore

import java.net.HttpCookie

/**
 * The fields of an [HttpCookie] as plain values. The expiry is kept as a point in time, so a
 * cookie read back later keeps the time it had left.
 */
class InternalCookie(cookie: HttpCookie) {
    private val name: String = cookie.name
    private val value: String? = cookie.value
    private val comment: String? = cookie.comment
    private val commentURL: String? = cookie.commentURL
    private val discard: Boolean = cookie.discard
    private val domain: String? = cookie.domain
    private val expiresAtMillis: Long =
        if (cookie.maxAge < 0) -1 else System.currentTimeMillis() + cookie.maxAge * 1000
    private val path: String? = cookie.path
    private val portlist: String? = cookie.portlist
    private val secure: Boolean = cookie.secure
    private var httpOnly: Boolean = false
    private val version: Int = cookie.version

    fun setHttpOnly(httpOnly: Boolean) {
        this.httpOnly = httpOnly
    }

    fun toHttpCookie(): HttpCookie = HttpCookie(name, value).also {
        it.comment = comment
        it.commentURL = commentURL
        it.discard = discard
        it.domain = domain
        it.maxAge = if (expiresAtMillis < 0) -1
        else ((expiresAtMillis - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        it.path = path
        it.portlist = portlist
        it.secure = secure
        it.isHttpOnly = httpOnly
        it.version = version
    }
}
