/*
 * Contract for decoding a VAST URL through a WebView, with the outcome reported to a
 * success-or-error callback.
 */
package pl.zalsavan.player.playback.vast

interface VastDecoder {
    fun decodeVastUsingWebView(brokenVastUrl: String, mediaDuration: Long, decoderCallback: DecoderCallback)

    fun release()

    interface DecoderCallback {
        fun onDecoded(result: String)

        fun onError()
    }
}
