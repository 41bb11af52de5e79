/*
 * Holds one playable video's MIME type, total bitrate, URL and optional Widevine DRM settings.
 */
package pl.zalsavan.player.playback.model

data class VideoSource(
    val mimeType: String,
    val totalBitrate: Long,
    val url: String,
    val widevineDrm: WidevineDrm? = null
)
