/*
 * Renders one audio track as a lazy list row; tapping it passes that track to the callback, and it
 * shows as selected when equal to the current track.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat

private class AudioTrackItemContent(
    private val items: List<AudioFormat>,
    private val selectedAudioTrack: AudioFormat?,
    private val onAudioTrackSelected: (AudioFormat) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val format = items[index]
        // The row text is the label, then the language if the label is null, then the localized
        // "other" string if both are null.
        val label = format.format.label ?: format.format.language
        TrackItem(
            onItemClicked = { onAudioTrackSelected(format) },
            text = label ?: stringResource(R.string.other),
            selected = format == selectedAudioTrack,
        )
        TrackItemDivider()
    }
}
