package pl.zalsavan.player.playback.vast

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import pl.zalsavan.player.playback.vast.cookie.VastCookieCache

/**
 * One run of the HTML VAST decoder: the decoder page is loaded in an off-screen WebView with the
 * broken VAST url, the media duration and the consent string as query parameters, and hands the
 * decoded VAST back through a JavaScript interface. The ad server cookie is restored before and
 * stored after each run. The callback gets exactly one answer, or none once released.
 */
internal class DecoderRequest(
    private val context: Context,
    private val vastCookieCache: VastCookieCache,
    private val requestParams: RequestParams,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var webView: WebView? = null
    private var callback: VastDecoder.DecoderCallback? = null

    @SuppressLint("SetJavaScriptEnabled")
    fun start(decoderCallback: VastDecoder.DecoderCallback) {
        callback = decoderCallback
        val cookieManager = CookieManager.getInstance()
        vastCookieCache.getVastCookie().takeIf { it.isNotEmpty() }?.let {
            cookieManager.setCookie(requestParams.brokenVastUrl, it)
        }
        webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(Bridge(), JS_INTERFACE)
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (request.isForMainFrame) handler.post { finish(null) }
                }
            }
            loadUrl(buildUrl())
        }
        handler.postDelayed({ finish(null) }, TIMEOUT_MS)
    }

    fun release() {
        callback = null
        handler.removeCallbacksAndMessages(null)
        webView?.run {
            removeJavascriptInterface(JS_INTERFACE)
            stopLoading()
            destroy()
        }
        webView = null
    }

    private fun buildUrl(): String = Uri.parse(requestParams.decoderUrl).buildUpon()
        .appendQueryParameter("vastUrl", requestParams.brokenVastUrl)
        .apply {
            requestParams.videoDuration?.let { appendQueryParameter("duration", it.toString()) }
            requestParams.tcString?.let { appendQueryParameter("gdpr_consent", it) }
        }
        .build().toString()

    /** Runs on the main thread; a null body is an error. */
    private fun finish(vastBody: String?) {
        val callback = callback ?: return
        vastCookieCache.storeVastCookie(CookieManager.getInstance().getCookie(requestParams.brokenVastUrl))
        release()
        if (vastBody.isNullOrEmpty()) callback.onError() else callback.onDecoded(vastBody)
    }

    private inner class Bridge {
        @JavascriptInterface
        fun onVastDecoded(vastBody: String?) {
            handler.post { finish(vastBody) }
        }

        @JavascriptInterface
        fun onVastError() {
            handler.post { finish(null) }
        }
    }

    private companion object {
        const val JS_INTERFACE = "VastDecoderBridge"
        const val TIMEOUT_MS = 10_000L
    }
}
