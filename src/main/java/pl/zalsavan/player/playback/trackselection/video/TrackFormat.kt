/*
 * A video format located by its group and format index, and named by its pixel height, such as
 * 720p.
 */
package pl.zalsavan.player.playback.trackselection.video

import com.google.android.exoplayer2.Format

data class TrackFormat(
    val groupIndex: Int,
    val formatIndex: Int,
    val format: Format,
) : VideoFormat {
    override fun getFormatName(): String {
        return "${format.height}p"
    }
}
