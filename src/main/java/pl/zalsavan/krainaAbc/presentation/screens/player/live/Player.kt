/*
 * Builds a live video player and its settings panel around one shared BasePlaybackViewModel.
 * PlayerView hosts a fragment through view binding and hands it the view model. It also ties
 * play-when-ready to start and stop, and switches the system bars and the container modifier
 * whenever isFullScreen changes. PlayerSettingsScreen reads the available tracks, the current
 * selections and the stream data from the same view model. It sends the track, seek and dismiss
 * callbacks back to that view model or its playbackController, and keeps only the open sub-screen
 * as local state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import logcat.logcat
import pl.zalsavan.krainaAbc.databinding.VNestedLiveFragmentBinding
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.SettingsScreenState
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.StyledPlayerSettingsScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.VideoFragment
import pl.zalsavan.player.playback.trackselection.TrackSelections
import pl.zalsavan.util.compose.collectAsStateLifecycleAware
import pl.zalsavan.util.compose.effect.OnStart
import pl.zalsavan.util.compose.effect.OnStop

/**
 * The default screenSize and systemUiController are remembered in the caller's composition. Later
 * code reads screenSize.height directly as a dp value.
 */
@Composable
fun PlayerView(
    playbackViewModel: BasePlaybackViewModel,
    isFullScreen: Boolean,
    screenSize: Size = rememberScreenSize(),
    systemUiController: SystemUiController = rememberSystemUiController(),
) {
    OnStart {
        // Playback resumes only after a 500 ms pause that follows start, not at once.
        delay(500.milliseconds)
        playbackViewModel.playbackController.setPlayWhenReady(true)
    }

    OnStop {
        // This pairs with the OnStart block above, so play-when-ready follows the start and stop
        // of the host.
        playbackViewModel.playbackController.setPlayWhenReady(false)
    }

    // The effect is keyed on isFullScreen, so the bars change only when the mode flips. In full
    // screen all three flags become false.
    LaunchedEffect(isFullScreen) {
        systemUiController.apply {
            isStatusBarVisible = !isFullScreen
            isNavigationBarVisible = !isFullScreen
            isSystemBarsVisible = !isFullScreen
        }
    }

    val backgroundColor = Color.Black
    // The modifier is held in state so the Box recomposes when the effect below replaces it. Until
    // that effect first runs, the Box uses a bare Modifier.
    var playerViewModifier by remember { mutableStateOf<Modifier>(Modifier) }
    LaunchedEffect(isFullScreen) {
        // In full screen the width fills and the height equals the screen height in dp, so a
        // height of 800 gives 800.dp.
        playerViewModifier = if (isFullScreen) Modifier
            .fillMaxWidth()
            .animateContentSize()
            .height(screenSize.height.dp)
        else {
            // In the windowed card the shadow comes before the clip and has clip = false, so the
            // clip does not cut it off. The height is capped at 60% of the screen, so 800 gives at
            // most 480.dp, and the shape keeps a 16:9 ratio.
            val shape = RoundedCornerShape(24.dp)
            Modifier
                .shadow(4.dp, shape, clip = false)
                .then(Modifier)
                .background(backgroundColor, shape)
                .semantics(mergeDescendants = false) {}
                .pointerInput(Unit) {}
                .clip(shape)
                .animateContentSize()
                .heightIn(min = 1.dp, max = screenSize.height.dp * 0.6f)
                .aspectRatio(16f / 9f)
                .focusTarget()
        }
    }
    Box(
        modifier = playerViewModifier,
        contentAlignment = Alignment.Center,
    ) {
        // Each time this update block runs, it fetches the fragment from the inflated layout,
        // assigns the view model and calls init again.
        AndroidViewBinding(VNestedLiveFragmentBinding::inflate) {
            logcat { "================= AndroidViewBinding update" }
            val player = this.liveVideoFragment.getFragment<VideoFragment>()
            player.vm2 = playbackViewModel
            player.init()
        }
    }
}

@Composable
fun PlayerSettingsScreen(
    playbackViewModel: BasePlaybackViewModel,
) {
    // The sub-screen starts at MAIN. It lives only in this composition, so it resets when the
    // screen leaves composition.
    var settingsScreenState by remember { mutableStateOf(SettingsScreenState.MAIN) }
    val availableTracks by playbackViewModel.availableTracks.observeAsState()
    // Until the flow emits, the selections default to a TrackSelections of three nulls.
    val trackSelections by playbackViewModel.trackSelections.collectAsStateLifecycleAware(TrackSelections(null, null, null))
    // streamData stays null until a config arrives. The == true checks below then turn both flags
    // false.
    val streamData = playbackViewModel.videoConfig.collectAsStateLifecycleAware().value?.streamData

    // apply makes the view model the receiver, so openPlayerSettings, seekToBegin and
    // playbackController resolve against it.
    playbackViewModel.apply {
        StyledPlayerSettingsScreen(
            settingsScreenState,
            onSubScreenChanged = { settingsScreenState = it },
            tracks = availableTracks,
            tracksSelections = trackSelections,
            timeShiftEnabled = streamData?.timeShiftEnabled == true,
            playLiveEnabled = streamData?.isLive == true,
            onDismissClick = { openPlayerSettings(false) },
            onPlayFromBeginClick = { seekToBegin() },
            onPlayLiveClick = { playbackController.seekToDefaultPosition() },
            onQualitySelected = { playbackController.selectVideoFormat(it) },
            onDefaultQualitySelected = { playbackController.selectDefaultVideoFormat() },
            onAudioTrackSelected = { playbackController.selectAudioFormat(it) },
            onSubtitlesTrackSelected = { playbackController.selectSubtitlesFormat(it) },
            onSubtitlesToggleOff = { playbackController.toggleOffSubs() },
        )
    }
}
