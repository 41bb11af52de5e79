/*
 * Effect cleanup that tells the playback view model to release playback when the owning disposable
 * effect is disposed.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.DisposableEffectResult
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel

class LiveTvPlaybackDisposable(
    private val playbackViewModel: BasePlaybackViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        playbackViewModel.releasePlayback()
    }
}
