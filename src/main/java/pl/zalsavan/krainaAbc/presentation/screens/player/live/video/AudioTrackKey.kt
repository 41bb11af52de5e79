/*
 * Turns an (index, item) key function into an index-only one by looking up each index in the list.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.audio.AudioFormat

private class AudioTrackKey(
    private val key: (index: Int, item: AudioFormat) -> Any,
    private val items: List<AudioFormat>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
