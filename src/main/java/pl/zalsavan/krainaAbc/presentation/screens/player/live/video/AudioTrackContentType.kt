package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat

/**
 * All rows share one content type, so any row may reuse another's layout.
 */
private class AudioTrackContentType(
    private val items: List<AudioFormat>,
) : (Int) -> Any? {
    // Every item shares the default (null) content type.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
