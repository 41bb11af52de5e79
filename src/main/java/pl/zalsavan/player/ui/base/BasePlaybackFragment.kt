package pl.zalsavan.player.ui.base

import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.PlayerView
import pl.zalsavan.player.playback.controller.PlaybackController
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel

/**
 * A Fragment base class that implements [PlaybackController] methods.
 */
abstract class BasePlaybackFragment : Fragment() {

    /**
     * Library's provided viewmodel that handles all the [PlayerView].
     */
    val playbackViewModel: PlaybackViewmodel by lazy { createPlaybackViewModel() }

    /**
     * A controller that manages player's state hidden under viewmodel.
     */
    val playbackController: PlaybackController by lazy { playbackViewModel.playbackController }

    /**
     * Creates a new viewmodel to handle playback.
     *
     * @return the [PlaybackViewmodel]
     */
    abstract fun createPlaybackViewModel(): PlaybackViewmodel

    /**
     * Binds the [PlayerView] to the playback controller.
     *
     * @param playerView the [PlayerView]
     */
    fun bindPlayerView(playerView: PlayerView) {
        // This reaches playbackController and can trigger viewmodel creation if nothing has
        // accessed it yet.
        playbackController.bindPlayerView(playerView)
    }

    /**
     * Unbinds [PlayerView] from the playback controller.
     */
    fun unbindPlayerView() {
        playbackController.unbindPlayerView()
    }
}
