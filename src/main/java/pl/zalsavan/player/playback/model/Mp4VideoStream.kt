/*
 * Builds an MP4 stream whose selectable formats come from the alternative sources, ordered from
 * highest to lowest bitrate. The main source goes to the base VideoStream and is not added to the
 * format list.
 */
package pl.zalsavan.player.playback.model

import pl.zalsavan.player.playback.trackselection.video.MpegFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

class Mp4VideoStream(videoSource: VideoSource,
                     var availableFormats: List<VideoFormat>,
                     mediaDurationSec: Long?,
                     brokenVastUrl: String?,
                     externalSubs: String?)
    : VideoStream(videoSource, mediaDurationSec, brokenVastUrl, externalSubs) {
    companion object {
        fun from(videoSource: VideoSource,
                 alternativeSources: List<VideoSource>,
                 mediaDurationSec: Long?,
                 vastUrl: String?,
                 subsUrl: String?): Mp4VideoStream {
            // Bitrates 800, 2500 and 1200 become 2500, 1200 and 800; ties keep their input order.
            // An empty source list gives no formats.
            val availableFormats: List<VideoFormat> =
                alternativeSources
                    .map { MpegFormat(it.url, it.totalBitrate) }
                    .sortedByDescending { it.bitrate }
            return Mp4VideoStream(videoSource, availableFormats, mediaDurationSec, vastUrl, subsUrl)
        }
    }
}
