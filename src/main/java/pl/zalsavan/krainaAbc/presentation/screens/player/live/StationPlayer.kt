/*
 * Animates the player slot in once a station is selected and out when the selection is cleared.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel

@Composable
fun LazyItemScope.StationPlayer(
    selectedStation: Station?,
    playbackViewModel: BasePlaybackViewModel,
    isFullScreen: State<Boolean>,
) {
    AnimatedVisibility(
        visible = selectedStation != null,
    ) {
        // The slot gets the view model and the full-screen State unread, so PlayerSlot reads the
        // flag itself.
        PlayerSlot(
            playbackViewModel,
            isFullScreen,
        )
    }
}
