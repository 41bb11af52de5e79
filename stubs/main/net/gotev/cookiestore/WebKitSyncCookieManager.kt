// Stand-in for net.gotev:cookie-store, which the registry doesn't serve in a usable form: cookies shared with WebView.
package net.gotev.cookiestore

import android.webkit.CookieManager as WebKitCookieManager
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore
import java.net.URI

/**
 * A java.net cookie manager that also hands every cookie it receives to WebView's cookie
 * manager, so pages opened in a WebView see the session of the HTTP client. Failures of the
 * WebView side (e.g. no WebView installed) go to [onWebKitCookieManagerError].
 */
class WebKitSyncCookieManager(
    store: CookieStore,
    cookiePolicy: CookiePolicy,
    private val onWebKitCookieManagerError: ((Throwable) -> Unit)? = null,
) : CookieManager(store, cookiePolicy) {

    override fun put(uri: URI?, responseHeaders: Map<String, List<String>>?) {
        super.put(uri, responseHeaders)
        if (uri == null || responseHeaders == null) return
        try {
            val webKit = WebKitCookieManager.getInstance()
            responseHeaders
                .filterKeys { it.equals("Set-Cookie", true) || it.equals("Set-Cookie2", true) }
                .values.flatten()
                .forEach { webKit.setCookie(uri.toString(), it) }
            webKit.flush()
        } catch (e: Throwable) {
            onWebKitCookieManagerError?.invoke(e)
        }
    }

    override fun get(uri: URI?, requestHeaders: Map<String, List<String>>?): Map<String, List<String>> =
        super.get(uri, requestHeaders)
}
