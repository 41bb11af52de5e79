/*
 * Ad lifecycle callbacks with empty default bodies, so implementers override only the ones they
 * report.
 */
package pl.zalsavan.stream.data.analytics.player

import pl.zalsavan.stream.data.analytics.VideoAdMetadata

interface AdEventListener {
    fun onAdStart(videoAdMetadata: VideoAdMetadata) {}
    fun onAdComplete(videoAdMetadata: VideoAdMetadata) {}
    fun onAdClick(videoAdMetadata: VideoAdMetadata) {}
}
