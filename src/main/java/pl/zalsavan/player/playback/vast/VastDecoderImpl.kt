/*
 * Builds request parameters from the URL provider, the optional consent-string provider and the
 * caller's arguments, then runs them as a DecoderRequest. At most one request is held at a time,
 * and release both releases it and forgets it.
 */
package pl.zalsavan.player.playback.vast

import android.content.Context
import pl.zalsavan.player.playback.vast.VastDecoder.DecoderCallback
import pl.zalsavan.player.playback.vast.cmp.TCStringProvider
import pl.zalsavan.player.playback.vast.cookie.VastCookieCache
import pl.zalsavan.player.playback.vast.url.VastDecoderUrlProvider

internal class VastDecoderImpl(
    private val context: Context,
    private val vastDecoderUrlProvider: VastDecoderUrlProvider,
    private val tcStringProvider: TCStringProvider?,
    private val vastCookieCache: VastCookieCache,
) : VastDecoder {
    var currentRequest: DecoderRequest? = null

    override fun decodeVastUsingWebView(
        brokenVastUrl: String,
        mediaDuration: Long,
        decoderCallback: DecoderCallback,
    ) {
        val requestParams = RequestParams(
            vastDecoderUrlProvider.provideUrl(),
            brokenVastUrl,
            mediaDuration,
            tcStringProvider?.provideTCString(),
        )
        scheduleRequest(DecoderRequest(context, vastCookieCache, requestParams), decoderCallback)
    }

    private fun scheduleRequest(decoderRequest: DecoderRequest, callback: DecoderCallback) {
        // Releases any earlier request first, so starting a new decode stops tracking the previous
        // one.
        release()
        try {
            decoderRequest.start(callback)
            // Assigned only after start returns, so a request whose start throws is never kept.
            currentRequest = decoderRequest
        } catch (e: Exception) {
            e.printStackTrace()
            currentRequest = null
            callback.onError()
        }
    }

    override fun release() {
        currentRequest?.release()
        currentRequest = null
    }
}
