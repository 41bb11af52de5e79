/*
 * Hosts a live video player view whose error overlay, stream info, loading state and fullscreen
 * state follow flows from an injected playback view model held in vm2. The host must assign vm2
 * and call init after the view exists; init restores saved state, registers the system UI
 * listener, wires click listeners and starts the flow collectors. Error values flow from the view
 * model into Compose state fields, which the overlay reads to decide visibility. The player view
 * is bound to the playback controller when the view starts and unbound on stop and view
 * destruction.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.databinding.FLiveVideoBinding
import pl.zalsavan.krainaAbc.isInPipMode
import pl.zalsavan.player.utils.StatusVisibilityHelper
import pl.zalsavan.stream.presentation.ui.video.PlayerError

@AndroidEntryPoint
class VideoFragment : Hilt_VideoFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FLiveVideoBinding? = null
    val binding: FLiveVideoBinding get() = _binding!!
    /**
     * Compose-observable holder for the view model, set from outside; every use goes through a
     * null-safe call, so calls before assignment do nothing.
     */
    var vm2: BasePlaybackViewModel? by mutableStateOf(null)

    /**
     * Both error fields are written by the flow collectors and read by the overlay, so a change
     * recomposes it; a non-null value in either shows the overlay.
     */
    var playerError: PlayerFailure? by mutableStateOf(null)
    var apiError: AppError? by mutableStateOf(null)
    /**
     * Captured in onCreate so init can hand it to the view model later, after vm2 has been
     * assigned.
     */
    var savedState: Bundle? by mutableStateOf(null)

    private val decorViewCallback = View.OnSystemUiVisibilityChangeListener { visibility ->
        val fullScreen = visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0
        if (fullScreen) {
            syncUiWithFullscreenState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logcat { "onCreate" }
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        logcat { "onCreateView" }
        _binding = FLiveVideoBinding.inflate(inflater, container, false)
        binding.playerView.errorContainer.apply {
            // Disposes the composition with the view tree lifecycle, matching onDestroyView
            // clearing the binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                StreamAppTheme {
                    // Fades the error panel in when either error is non-null and out once both are
                    // null.
                    AnimatedVisibility(
                        visible = playerError != null || apiError != null,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        PlayerError(
                            e = apiError,
                            failure = playerError,
                            retryApiCall = { vm2?.refresh() },
                            retry = { vm2?.retryPlayback() }
                        )
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logcat { "onViewCreated" }
    }

    /**
     * Uses viewLifecycleOwner and binding, so it must run after onCreateView and before
     * onDestroyView, and after vm2 is set or every step is skipped.
     */
    fun init() {
        vm2?.onRestoreInstanceState(savedState)

        registerDecorViewCallback()

        initClickListeners()

        initFlows()
        // Suspends until the view lifecycle reaches STARTED, then starts the view model and binds
        // the player, covering a call to init after onStart has already run with vm2 still null.
        lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                vm2?.onStartFragment()
                vm2?.playbackController?.apply {
                    setPlayWhenReady(true)
                    bindPlayerView(binding.playerView)
                }
            }
        }
    }

    /**
     * Each collector runs in its own coroutine and only collects while the view is at least
     * STARTED, pausing below that state.
     */
    private fun initFlows() {
        lifecycleScope.launch {
            // Null configs are dropped, so the last shown stream info stays until a non-null
            // config arrives.
            vm2?.videoConfig
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.mapNotNull { it }
                ?.collectIndexed { _, config ->
                    binding.playerView.apply {
                        updatePlaybackControlsConfig(config.playbackControlsConfig)
                        showStreamInfo(
                            HtmlCompat.fromHtml(config.video.title, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null),
                            HtmlCompat.fromHtml(config.video.subtitle, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null),
                            config.video.image,
                        )
                    }
                }
        }

        lifecycleScope.launch {
            vm2?.playerFailure
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.collectIndexed { _, error ->
                    playerError = error
                }
        }

        lifecycleScope.launch {
            vm2?.apiError
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.collectIndexed { _, error ->
                    apiError = error
                }
        }

        lifecycleScope.launch {
            vm2?.isLoading
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.collectIndexed { _, isLoading ->
                    binding.playerView.apply {
                        // The same flag drives both the shutter and the loading indicator.
                        showShutterView(isLoading)
                        setLoading(isLoading)
                    }
                }
        }

        lifecycleScope.launch {
            // The same fullscreen flow is read synchronously through its value in
            // syncUiWithFullscreenState.
            vm2?.isFullscreenMode()
                ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                ?.collectIndexed { _, isFullscreen ->
                    binding.playerView.setFullscreen(isFullscreen)
                }
        }
    }

    private fun initClickListeners() {
        binding.playerView.apply {
            // The close button listener is cleared here, while fullscreen and options delegate to
            // the view model.
            closeButtonClickListener = null
            fullscreenToggleClickListener = View.OnClickListener {
                vm2?.toggleFullScreen()
            }
            optionsClickListener = View.OnClickListener {
                vm2?.showSettings()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Picture-in-picture changes can arrive when no view exists, so the controls are toggled
        // only while the binding is present.
        _binding?.let {
            binding.playerView.setUseController(!isInPictureInPictureMode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets the view model add its own entries before the fragment state is saved.
        vm2?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Does nothing on the first start if vm2 is not yet assigned; init then performs the same
        // binding.
        vm2?.onStartFragment()
        vm2?.playbackController?.apply {
            setPlayWhenReady(true)
            bindPlayerView(binding.playerView)
        }
    }

    override fun onStop() {
        // Unbinding happens before the superclass stop so the controller drops the view while it
        // is still attached.
        vm2?.playbackController?.unbindPlayerView()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbound again in case onStop did not run for this view, and before the binding is
        // cleared.
        vm2?.playbackController?.unbindPlayerView()
        unregisterDecorViewCallback()
        _binding = null
    }

    private fun registerDecorViewCallback() {
        // Replaces any listener already on the activity's decor view; the unregister method clears
        // it whether or not it is the one set here.
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(decorViewCallback)
    }

    private fun unregisterDecorViewCallback() {
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)
    }

    /**
     * Re-applies the view model's fullscreen state once the system bars become visible again.
     */
    private fun syncUiWithFullscreenState() {
        vm2?.isFullscreenMode()?.let { isFullscreen ->
            if (isFullscreen.value) {
                handleFullscreenOn()
            } else {
                handleFullscreenOff()
            }
        }
    }

    private fun handleFullscreenOn() {
        // Outside picture-in-picture the view model is told of the fullscreen change; the status
        // bar is switched to fullscreen mode in both cases.
        if (!isInPipMode()) {
            vm2?.fullscreenModeChange(true)
        }
        syncStatusBar(true)
    }

    private fun handleFullscreenOff() {
        vm2?.fullscreenModeChange(false)
        syncStatusBar(false)
    }

    /**
     * True sets landscape fullscreen mode on the activity, false restores normal status bar mode.
     */
    private fun syncStatusBar(isFullScreen: Boolean) {
        if (isFullScreen) {
            StatusVisibilityHelper.setLandscapeFullScreenMode(requireActivity())
        } else {
            StatusVisibilityHelper.setStatusNormalMode(requireActivity())
        }
    }
}
