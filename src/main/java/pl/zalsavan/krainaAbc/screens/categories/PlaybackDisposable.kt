/*
 * Releases the view model's playback when the Compose DisposableEffect that returns this result is
 * disposed, that is, when it leaves composition or its keys change.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.runtime.DisposableEffectResult

import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel

class PlaybackDisposable(
    private val playbackViewModel: BasePlaybackViewModel
) : DisposableEffectResult {
    override fun dispose() {
        playbackViewModel.releasePlayback()
    }
}
