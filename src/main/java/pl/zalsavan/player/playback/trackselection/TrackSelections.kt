/*
 * Records the chosen audio, video and subtitle formats, each null by default; subtitlesEnabled
 * defaults to false, so a stored subtitle format can stay switched off.
 */
package pl.zalsavan.player.playback.trackselection

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

data class TrackSelections(
    val audio: AudioFormat? = null,
    val video: VideoFormat? = null,
    val subtitles: SubsTrackFormat? = null,

    val subtitlesEnabled: Boolean = false
)
