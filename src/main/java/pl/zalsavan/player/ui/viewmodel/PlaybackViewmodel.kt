/*
 * Owns one PlaybackController, built lazily on first use by the subclass's
 * createPlaybackController, and registers itself as that controller's track and player listener so
 * tracks, errors and playback parameters are re-published as LiveData for the UI. loadMedia and
 * retryPlayback clear that published state, call the controller, and turn the controller
 * exceptions they catch into PlaybackException values that go through onPlayerError like player
 * errors. The init block subscribes to the process lifecycle so the controller hears when the app
 * is stopped, and onCleared undoes every registration before releasing the controller's parts.
 */
package pl.zalsavan.player.ui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.UnsupportedDrmException

import kotlinx.coroutines.flow.Flow

import pl.zalsavan.player.playback.controller.PlaybackController
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.LoadOptions
import pl.zalsavan.player.playback.model.Sources
import pl.zalsavan.player.playback.trackselection.TrackSelections
import pl.zalsavan.player.playback.trackselection.TracksChangedListener
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.utils.PlayerLog

/**
 * Android ViewModel which provides a few main functionalities:
 *  * Creation of [PlaybackController] instance
 *  * Controller error handling
 *  * Controller lifecycle functionality
 *  * Reloading the last used source when the fragment is started again
 *
 * Implement this ViewModel to build your own player UI.
 *
 */
abstract class PlaybackViewmodel : ViewModel(), LifecycleObserver, TracksChangedListener,
    PlaybackController.Listener {

    companion object {
        private val LOG_TAG = PlayerLog.makeLogTag("PlaybackViewmodel")
    }

    /**
     * Subtitles and audio default to null, but onTracksChanged always fills all three lists.
     */
    data class AvailableTracks(
        val availableVideoFormats: List<VideoFormat>,
        val availableSubtitles: List<SubsTrackFormat>? = null,
        val availableAudioTracks: List<AudioFormat>? = null
    )

    /**
     * [Sources] which have been used last time to play media
     */
    var viewmodelSource: Sources? = null

    /**
     * All three are written with postValue, so any thread may update them; resetViewModel posts
     * null, so observers must accept null.
     */
    private val _availableTracks = MutableLiveData<AvailableTracks>()
    private val _playbackError = MutableLiveData<PlaybackException>()

    private val _playbackParameters = MutableLiveData<PlaybackParameters>()


    /**
     * Reading this property creates the controller if it does not exist yet.
     */
    val trackSelections: Flow<TrackSelections> by lazy {
        playbackController.trackSelectionsFlow
    }

    val availableTracks: LiveData<AvailableTracks> = _availableTracks
    val playbackError: LiveData<PlaybackException> = _playbackError
    val playbackParameters: LiveData<PlaybackParameters> = _playbackParameters

    /**
     * Used to create instance of [PlaybackController]
     */
    protected abstract fun createPlaybackController(): PlaybackController

    protected abstract fun onResetViewModel()

    /**
     * [PlaybackController] used to control your playback
     */
    val playbackController: PlaybackController by lazy {
        // The listeners are attached here, on creation, so every path that first touches
        // playbackController gets a controller that already reports back to this ViewModel.
        createPlaybackController().also {
            it.setTracksChangedListener(this)
            it.addPlayerListener(this)
        }
    }

    init {
        PlayerLog.LOGD(LOG_TAG, "Creating PlaybackViewmodel")
        // The observer is tied to the whole process, not to a fragment, so it must be removed in
        // onCleared or this ViewModel stays reachable after it is cleared.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    /**
     * Load new source to player, unless the same source is already loaded in a live player.
     *
     * @param sources to load
     * @param loadOptions options for playing source, by default is default
     */
    fun loadMedia(
        sources: Sources,
        loadOptions: LoadOptions = LoadOptions.default
    ) {
        try {
            val currentSources = playbackController.currentSources
            val localPlayerState = playbackController.getLocalPlayerState()

            // A reload happens when there is no local player state, the player is idle, nothing is
            // loaded, or the sources differ; for example, the same sources with the player in
            // STATE_READY skip the load and leave viewmodelSource as it was.
            if (localPlayerState == null
                ||
                localPlayerState == Player.STATE_IDLE
                ||
                currentSources == null
                ||
                currentSources != sources // source is different
            ) {
                PlayerLog.LOGD(LOG_TAG, "Loading new source")
                // Resetting first clears tracks, errors and parameters from the previous source
                // before the new load can post fresh values.
                resetViewModel()
                playbackController.loadMedia(sources, loadOptions)
                // Stored only after loadMedia returns normally, so a load that throws keeps the
                // previous source for onStartFragment.
                viewmodelSource = sources
            } else {
                PlayerLog.LOGD(LOG_TAG, "Skipped playing source, as we already playing same")
            }

        } catch (e: EmptySourcesException) {
            // Catch clauses are tried in order, so the first matching exception type decides which
            // fixed code is wrapped before the error is published like any player error.
            onPlayerError(PlaybackException(null, e, 1000003))
        } catch (e: UnsupportedMediaException) {
            onPlayerError(PlaybackException(null, e, 1000004))
        } catch (e: ControllerException) {
            onPlayerError(PlaybackException(null, e, 2000001))
        } catch (e: UnsupportedDrmException) {
            onPlayerError(PlaybackException(null, e, 3000001))
        }
    }


    /**
     * Reset and prepare ViewModel to play a new source
     */
    private fun resetViewModel() {
        // postValue delivers later on the main thread and only the last of several quick posts is
        // seen, so a null here can be hidden by a value posted just after it.
        _availableTracks.postValue(null)
        _playbackError.postValue(null)
        _playbackParameters.postValue(null)
        onResetViewModel()
    }


    /**
     * ON_STOP of the process lifecycle means the whole app has left the foreground, not a single
     * screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppInBackground() {
        PlayerLog.LOGD(LOG_TAG, "App goes to background, PlaybackController.onStop")
        playbackController.onAppInBackground()
    }

    override fun onCleared() {
        super.onCleared()
        PlayerLog.LOGD(LOG_TAG, "Destroying viewmodel")
        // Registrations are removed before releasing, so callbacks raised during release no longer
        // reach this ViewModel.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        playbackController.removePlayerListener(this)
        playbackController.setTracksChangedListener(null)
        releasePlayback()
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        PlayerLog.LOGE(LOG_TAG, error.message ?: "playback exception", error)
        _playbackError.postValue(error)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
        PlayerLog.LOGD(LOG_TAG, "Playback parameters has changed")
        // Publishes the controller's own value rather than the parameters passed to this callback.
        _playbackParameters.postValue(playbackController.videoPlaybackParamenters)
    }


    override fun onTracksChanged(
        availableFormats: List<VideoFormat>,
        availableSubtitles: List<SubsTrackFormat>,
        availableAudioTracks: List<AudioFormat>
    ) {
        PlayerLog.LOGD(LOG_TAG, "Tracks has changed")
        _availableTracks.postValue(
            AvailableTracks(
                availableFormats,
                availableSubtitles,
                availableAudioTracks
            )
        )
    }

    /**
     * Use this method to release your [PlaybackController] and [resetViewModel].
     */
    fun releasePlayback() {
        playbackController.releaseVastDecoder()
        playbackController.releasePlayer()
        playbackController.releaseCastPlayer()
        playbackController.releaseAdsLoader()
        // The reset runs after every part of the controller is released, so observers see cleared
        // state once playback is gone.
        resetViewModel()
    }


    /**
     * Reset the ViewModel and retry playback through [PlaybackController]
     */
    fun retryPlayback() {
        try {
            // Same clearing and exception handling as loadMedia, but the controller retries
            // whatever it last had.
            resetViewModel()
            playbackController.retry()
        } catch (e: EmptySourcesException) {
            onPlayerError(PlaybackException(null, e, 1000003))
        } catch (e: UnsupportedMediaException) {
            onPlayerError(PlaybackException(null, e, 1000004))
        } catch (e: ControllerException) {
            onPlayerError(PlaybackException(null, e, 2000001))
        } catch (e: UnsupportedDrmException) {
            onPlayerError(PlaybackException(null, e, 3000001))
        }

    }

    /**
     * Should be called when the fragment owning [PlaybackViewmodel] is started, to load
     * the last used source again with default options.
     *
     */
    fun onStartFragment() {
        // Does nothing if no load has completed yet; otherwise loadMedia with default options
        // skips the reload when the same source is still live.
        viewmodelSource?.let {
            loadMedia(it)
        }
    }
}
