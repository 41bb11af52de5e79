/*
 * Holds a subtitle format together with the group and format indexes that locate it among the
 * track groups.
 */
package pl.zalsavan.player.playback.trackselection.subtitles

import com.google.android.exoplayer2.Format

data class SubsTrackFormat(
    val groupIndex: Int,
    val formatIndex: Int,
    val format: Format,
) {
    companion object {
        val EXTERNALS_SUBS_ID = "EXTERNAL_SUBS"
        val EXTERNAL_SUBS_LABEL = "EXTERNAL_SUBS"
    }
}
