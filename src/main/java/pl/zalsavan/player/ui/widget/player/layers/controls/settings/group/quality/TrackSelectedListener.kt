/*
 * Callback contract for choosing video, audio or subtitle tracks, with a separate call for the
 * automatic or default choice of each kind; every method has an empty body, so implementers
 * override only those they need.
 */
package pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

interface TrackSelectedListener {

    fun onDefaultVideoFormatSelected() {}

    fun onVideoFormatSelected(videoFormat: VideoFormat) {}

    fun onDefaultAudioFormatSelected() {}

    fun onAudioFormatSelected(audioFormat: AudioFormat) {}

    fun onDefaultSubtitlesSelected() {}

    fun onSubtitleFormatSelected(subtitleFormat: SubsTrackFormat) {}
}
