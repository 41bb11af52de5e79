package pl.zalsavan.player.playback.trackselection

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

interface TracksChangedListener {
    /**
     * Video formats are required; subtitle and audio lists may be omitted and then arrive as null.
     * Overrides inherit these defaults.
     */
    fun onTracksChanged(
        availableFormats: List<VideoFormat>,
        availableSubtitles: List<SubsTrackFormat>? = null,
        availableAudioTracks: List<AudioFormat>? = null
    )
}
