/*
 * Pairs an ExoPlayer Format with the group and format indices that locate it.
 */
package pl.zalsavan.player.playback.trackselection.audio

import com.google.android.exoplayer2.Format

data class AudioFormat(
    val groupIndex: Int,
    val formatIndex: Int,
    val format: Format
)
