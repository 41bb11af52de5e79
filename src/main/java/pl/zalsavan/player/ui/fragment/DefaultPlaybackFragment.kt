/*
 * Connects a player view, taken from a config the subclass creates, to the inherited playback
 * controller and viewmodel, and keeps the view in step with playback state. onViewCreated builds
 * the config, sets up the view's listeners, binds the view to the controller, then observes the
 * viewmodel's tracks, errors and playback parameters. Cast session callbacks are registered in
 * onStart and removed in onStop; they refresh a cast message and call the open connect and
 * disconnect hooks. Controller state is restored in onCreate and saved in onSaveInstanceState, and
 * loadMedia and retry turn two exception types into error-layer messages.
 */
package pl.zalsavan.player.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.util.component1
import androidx.core.util.component2
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.SessionManagerListener
import pl.zalsavan.player.R
import pl.zalsavan.player.playback.cast.SafeCastContextProvider
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.error.DefaultErrorMessageProvider
import pl.zalsavan.player.playback.error.ErrorMessageProvider
import pl.zalsavan.player.playback.model.Sources
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.ui.base.BasePlaybackFragment
import pl.zalsavan.player.ui.base.OnItemClicked
import pl.zalsavan.player.ui.fragment.config.DefaultPlayerViewConfig
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel
import pl.zalsavan.player.ui.widget.player.DefaultPlayerView
import pl.zalsavan.player.ui.widget.player.layers.controls.settings.group.quality.TrackSelectedListener

/**
 * Playback fragment with implemented base behaviors of Player such as:
 * - UI setup,
 * - events subscriptions,
 * - releasing objects and unbinding views.
 */
abstract class DefaultPlaybackFragment : BasePlaybackFragment() {

    /**
     * Lazy, so requireContext() runs only on first use, which is inside errorObserver after the
     * fragment is attached; evaluating it at construction would throw.
     */
    private val errorMessageProvider: ErrorMessageProvider by lazy {
        DefaultErrorMessageProvider(requireContext())
    }

    /**
     * Every callback refreshes the cast message, but only outcomes call hooks: started and resumed
     * call onCastConnected, while start failed, ended and resume failed call onCastDisconnected;
     * starting, ending, resuming and suspended only refresh.
     */
    private val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {
            syncUiWithCastSessionState()
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            syncUiWithCastSessionState()
            onCastConnected()
        }

        override fun onSessionStartFailed(session: CastSession, errorCode: Int) {
            syncUiWithCastSessionState()
            onCastDisconnected()
        }

        override fun onSessionEnding(session: CastSession) {
            syncUiWithCastSessionState()
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            syncUiWithCastSessionState()
            onCastDisconnected()
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            syncUiWithCastSessionState()
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            syncUiWithCastSessionState()
            onCastConnected()
        }

        override fun onSessionResumeFailed(session: CastSession, errorCode: Int) {
            syncUiWithCastSessionState()
            onCastDisconnected()
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            syncUiWithCastSessionState()
        }
    }

    /**
     * A null AvailableTracks becomes three empty lists, so the settings lists are emptied and the
     * subtitles button is hidden instead of keeping tracks from earlier media.
     */
    private val tracksObserver =
        androidx.lifecycle.Observer<PlaybackViewmodel.AvailableTracks?>
        { availableTracks ->
            val videoFormats = availableTracks?.availableVideoFormats ?: listOf()
            val audioTracks = availableTracks?.availableAudioTracks ?: listOf()
            val subtitles = availableTracks?.availableSubtitles ?: listOf()

            // The controller's current video and audio selections are pushed before the format
            // lists are replaced.
            val settingsController = playerView.settingsLayer.settingsController
            settingsController.setSelectedVideoFormat(playbackController.getSelectedVideoFormat())
            settingsController.setSelectedAudioFormat(playbackController.getSelectedAudioFormat())
            settingsController.updateVideoFormats(videoFormats)
            settingsController.updateAudioFormats(audioTracks)
            settingsController.updateAvailableSubtitles(subtitles)

            val mainControlsLayer = playerView.mainControlsLayer
            mainControlsLayer.setSubsEnabled(playbackController.isSubsEnabled())
            // The button shows only with at least one subtitle track; an empty list hides it.
            mainControlsLayer.setSubtitlesBtnVisibility(subtitles.isNotEmpty())
        }

    private val playbackParamsObserver =
        androidx.lifecycle.Observer<PlaybackParameters?> { playbackParameters ->
            val playbackSpeed = playbackParameters?.speed
            playerView.settingsLayer.settingsController.setSelectedPlaybackSpeed(playbackSpeed)
        }

    private val errorObserver = androidx.lifecycle.Observer<PlaybackException?> { exception ->
        exception?.let {
            // The provider's pair is destructured as code then message, and retryClickListener is
            // passed so the error layer can offer a retry.
            val (errorCode, errorMsg) = errorMessageProvider.provideErrorMessage(exception)
            playerView.errorLayer.showError(errorMsg, errorCode, retryClickListener)
        }
    }

    private val subtitlesClickListener = View.OnClickListener {
        playbackController.toggleSubs()
        // The state is read back from the controller after toggling, so the button shows what the
        // controller actually holds.
        playerView.mainControlsLayer.setSubsEnabled(playbackController.isSubsEnabled())
    }

    /**
     * Uses the same exception-to-message mapping as loadMedia, but the error is shown with a null
     * listener, so a failed retry offers no further retry from that message.
     */
    private val retryClickListener = View.OnClickListener {
        try {
            playbackViewModel.retryPlayback()
        } catch(controllerException: ControllerException) {
            playerView.errorLayer.showError(
                getString(R.string.tvp_player_default_unknown_exception),
                2000001,
                null
            )
        } catch(unsupportedDrmException: UnsupportedDrmException) {
            playerView.errorLayer.showError(
                getString(R.string.tvp_player_default_drm_support_exception),
                3000001,
                null
            )
        }
    }

    /**
     * Assigned in initView during onViewCreated; every observer and listener here reads it, so use
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var playerView: DefaultPlayerView
    private lateinit var defaultPlayerViewConfig: DefaultPlayerViewConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bundle exists only when the fragment is recreated, and the controller restores its
        // state before any view is built.
        savedInstanceState?.let {
            playbackController.onRestoreInstanceState(it)
        }
    }

    /**
     * Loads a media asset. Leads to launch preparing exoplayer for
     * playback.
     * @param sources sources of the asset to play.
     */
    fun loadMedia(sources: Sources) {
        // The previous error is hidden first so a successful load does not leave it showing; only
        // the two caught exception types become messages, any other propagates. Needs playerView,
        // so call it after onViewCreated.
        try {
            playerView.errorLayer.hideError()
            playbackViewModel.loadMedia(sources)
        } catch(controllerException: ControllerException) {
            playerView.errorLayer.showError(
                getString(R.string.tvp_player_default_unknown_exception),
                2000001,
                null
            )
        } catch(unsupportedDrmException: UnsupportedDrmException) {
            playerView.errorLayer.showError(
                getString(R.string.tvp_player_default_drm_support_exception),
                3000001,
                null
            )
        }
    }

    /**
     * Releases a media playback.
     */
    fun releasePlayback() {
        playbackViewModel.releasePlayback()
    }

    /**
     * Creates the player's view config.
     *
     * @return the [DefaultPlayerViewConfig]
     */
    abstract fun createPlayerViewConfig(): DefaultPlayerViewConfig

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The config is created first because initView reads it, and initView must assign
        // playerView before binding and observing, which both use it; the final sync sets the cast
        // message for the state at creation.
        defaultPlayerViewConfig = createPlayerViewConfig()

        initView()
        bindPlaybackController()
        subscribeToViewmodel()
        syncUiWithCastSessionState()
    }

    protected open fun onCastConnected() {}

    protected open fun onCastDisconnected() {}

    private fun syncUiWithCastSessionState() {
        // A missing shared context counts as not connected, and only CONNECTED shows the message;
        // castContext holds that Boolean.
        val sharedContext = SafeCastContextProvider.getSharedInstance(requireActivity())
        val castContext = sharedContext != null &&
            sharedContext.castState == CastState.CONNECTED
        playerView.showChromecastMessage(castContext)
    }

    override fun onStart() {
        super.onStart()

        playbackViewModel.onStartFragment()

        // The listener is added in each onStart and removed in the matching onStop, so it is
        // active only while the fragment is started; the sync after adding it covers cast changes
        // made while stopped.
        val sharedContext = SafeCastContextProvider.getSharedInstance(requireActivity())
        sharedContext?.sessionManager?.addSessionManagerListener(
            castSessionListener,
            CastSession::class.java
        )

        syncUiWithCastSessionState()
    }

    override fun onStop() {
        super.onStop()

        val sharedContext = SafeCastContextProvider.getSharedInstance(requireActivity())
        sharedContext?.sessionManager?.removeSessionManagerListener(
            castSessionListener,
            CastSession::class.java
        )
    }

    /**
     * Sets up the [DefaultPlayerView] from the config and some basic actions.
     */
    private fun initView() {
        playerView = defaultPlayerViewConfig.playerView
        // The view is taken from the config before apply() runs.
        defaultPlayerViewConfig.apply()

        with(playerView) {
            mainControlsLayer.setSubtitlesClickListener(subtitlesClickListener)

            settingsLayer.settingsController.setTrackSelectedListener(object :
                TrackSelectedListener {
                override fun onVideoFormatSelected(videoFormat: VideoFormat) {
                    playbackController.selectVideoFormat(videoFormat)
                }

                override fun onDefaultVideoFormatSelected() {
                    playbackController.selectDefaultVideoFormat()
                }

                override fun onAudioFormatSelected(audioFormat: AudioFormat) {
                    playbackController.selectAudioFormat(audioFormat)
                }

                override fun onDefaultAudioFormatSelected() {
                    playbackController.selectDefaultAudioFormat()
                }

                override fun onDefaultSubtitlesSelected() {
                    playbackController.selectDefaultSubtitles()
                }

                override fun onSubtitleFormatSelected(subtitleFormat: SubsTrackFormat) {
                    playbackController.selectSubtitlesFormat(subtitleFormat)
                }
            })

            settingsLayer.settingsController.setPlaybackSpeedClickListener(
                OnItemClicked { playbackSpeed ->
                    playerView.settingsLayer.settingsController.setSelectedPlaybackSpeed(playbackSpeed)
                    playbackController.setPlaybackSpeed(playbackSpeed)
                }
            )
        }
    }

    /**
     * Subscribes to the viewmodel events.
     */
    private fun subscribeToViewmodel() {
        with(playbackViewModel) {
            // Observers are tied to viewLifecycleOwner, so they are removed at onDestroyView and a
            // new view does not add a second copy of each.
            availableTracks.observe(viewLifecycleOwner, tracksObserver)
            playbackError.observe(viewLifecycleOwner, errorObserver)
            playbackParameters.observe(viewLifecycleOwner, playbackParamsObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view is unbound; the controller and its playback stay in the viewmodel.
        unbindPlayerView()
    }

    /**
     * Binds the player view with the playback controller.
     */
    private fun bindPlaybackController() {
        bindPlayerView(playerView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The controller writes its state into outState before the superclass saves its own.
        playbackController.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

}
