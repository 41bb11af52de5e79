/*
 * Wraps a VideoSource with optional duration and subtitles; it has ads only when brokenVastUrl is
 * non-empty.
 */
package pl.zalsavan.player.playback.model

open class VideoStream(
    val videoSource: VideoSource,
    val mediaDurationSec: Long?,
    val brokenVastUrl: String?,
    val externalSubs: String?
) {

    fun hasAds(): Boolean =
        !brokenVastUrl.isNullOrEmpty()

}
