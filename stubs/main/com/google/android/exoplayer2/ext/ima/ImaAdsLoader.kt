// Stand-in for ExoPlayer's extension-ima, which the registry doesn't serve: no ad service can be had, so the loader answers every ad tag with an ad playback state holding no ad groups and the content plays on.
package com.google.android.exoplayer2.ext.ima

import android.content.Context
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

/**
 * adEventListener is kept but never called, since no ad events occur here; ExoPlayer's loader
 * passes IMA ad events on to it.
 */
class ImaAdsLoader private constructor(val adEventListener: AdEvent.AdEventListener?) : AdsLoader {

    private var player: Player? = null
    private val started = mutableSetOf<AdsMediaSource>()

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
        started.clear()
    }

    var supportedContentTypes: IntArray = IntArray(0)
        private set

    override fun setSupportedContentTypes(vararg contentTypes: Int) {
        supportedContentTypes = contentTypes
    }

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        started.add(adsMediaSource)
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        started.remove(adsMediaSource)
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {
        throw IllegalStateException("No ad group $adGroupIndex to prepare")
    }

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {
        throw IllegalStateException("No ad group $adGroupIndex to fail", exception)
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var adEventListener: AdEvent.AdEventListener? = null
        var mediaLoadTimeoutMs: Int = -1
            private set
        var imaSdkSettings: ImaSdkSettings? = null
            private set

        fun setMediaLoadTimeoutMs(mediaLoadTimeoutMs: Int): Builder = apply { this.mediaLoadTimeoutMs = mediaLoadTimeoutMs }

        fun setImaSdkSettings(imaSdkSettings: ImaSdkSettings): Builder = apply { this.imaSdkSettings = imaSdkSettings }

        fun setAdEventListener(adEventListener: AdEvent.AdEventListener): Builder = apply { this.adEventListener = adEventListener }

        /**
         * build passes on only the listener. The media load timeout and IMA SDK settings stay on
         * the builder and reach no loader, and the context is ignored, whereas ExoPlayer's builder
         * configures its ad requests with them.
         */
        fun build(): ImaAdsLoader = ImaAdsLoader(adEventListener)
    }
}
