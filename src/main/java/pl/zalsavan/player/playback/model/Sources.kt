/*
 * Collects the video sources and optional extras for one media item; the later fields default to
 * null.
 */
package pl.zalsavan.player.playback.model

data class Sources(val videoFormats: List<VideoSource>,
                            val mediaDurationSec: Long?,
                            val vastUrl: String?,
                            val subtitlesUrl: String?,
                            val mediaDescription: MediaDescription? = null,
                            val castTokenizerUrl: String? = null,
                            val timeShiftEnabled: Boolean? = null)
