package pl.zalsavan.player.playback.trackselection

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

interface TracksChangedListener {
    /**
     * Called with the formats found so far for each renderer type.
     */
    fun onTracksChanged(
        videoRendererTracks: List<VideoFormat>,
        subsRendererTracks: List<SubsTrackFormat>,
        audioRendererTracks: List<AudioFormat>
    )
}
