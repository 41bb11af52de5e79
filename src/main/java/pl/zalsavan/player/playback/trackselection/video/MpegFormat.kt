/*
 * A video format given by a URL and bitrate, named in megabits; for example, 2500000 becomes
 * 2.50Mbit.
 */
package pl.zalsavan.player.playback.trackselection.video

import java.util.Locale

data class MpegFormat(
    var url: String,
    var bitrate: Long,
) : VideoFormat {
    override fun getFormatName(): String {
        return String.format(Locale.US, "%.2fMbit", bitrate.toFloat() / (1000 * 1000))
    }
}
