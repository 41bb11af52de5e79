/*
 * Carries the decoder URL, VAST URL, media duration and consent string for one request.
 */
package pl.zalsavan.player.playback.vast

internal class RequestParams(
    val decoderUrl: String,
    val brokenVastUrl: String,
    val videoDuration: Long?,
    val tcString: String?,
)
