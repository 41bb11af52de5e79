/*
 * Hands the playback view model and full-screen flag to the player view.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel

@Composable
fun PlayerSlot(
    playbackViewModel: BasePlaybackViewModel,
    isFullScreen: State<Boolean>,
) {
    // The State is unwrapped here, so PlayerView takes a plain Boolean.
    PlayerView(
        playbackViewModel = playbackViewModel,
        isFullScreen = isFullScreen.value,
    )
}
