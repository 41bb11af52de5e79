/*
 * Turns a requested video id into a fetched video, then into stream details with control settings,
 * and finally into media loaded into the player. Three IO coroutines chain through state flows:
 * _currentVideoId feeds the video fetch, _currentVideo feeds the stream-data fetch, and
 * _videoConfig is collected on Main to release and reload playback. Both fetch chains restart on
 * each RequestRefresher load event, so refresh() reruns them. A failure is stored in _apiError,
 * and the downstream value is reset to null. Fullscreen changes and track selections are forwarded
 * to analytics, and player errors are exposed as state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.continuations.either
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.analytics.toAnalyticsVideoMetadata
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.repository.ApiRepository
import pl.zalsavan.krainaAbc.domain.model.video.Video
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.RequestRefresher
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.applyRefresher
import pl.zalsavan.player.playback.controller.PlaybackController.Builder
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel
import pl.zalsavan.stream.data.analytics.player.PlayerAnalyticsDispatcher
import pl.zalsavan.stream.data.model.createSources
import pl.zalsavan.stream.presentation.ui.video.PlaybackControlsConfig
import pl.zalsavan.stream.presentation.ui.video.StreamDetailsWithControlsConfig

class BasePlaybackViewModel @Inject constructor(
    private val apiService: ApiRepository,
    private val application: Application,
    private val playerAnalytics: PlayerAnalyticsDispatcher,
) : PlaybackViewmodel() {

    /**
     * Starts false; the collector in init drops this first value, so only later changes reach
     * analytics.
     */
    private val isFullscreenMode = MutableStateFlow(false)
    /**
     * Null until the player reports a playback state; onResetViewModel puts it back to null.
     */
    private val _playerState = MutableStateFlow<Int?>(null)
    private val _openPlayerSettingsEvent = MutableStateFlow(false)

    private val _videoConfig = MutableStateFlow<StreamDetailsWithControlsConfig?>(null)

    private val _currentVideo = MutableStateFlow<Video?>(null)
    private val _currentVideoId = MutableStateFlow<Int?>(null)
    private val _playerFailure = MutableStateFlow<PlayerFailure?>(null)
    private val _apiError = MutableStateFlow<AppError?>(null)
    private val apiErrorState = _apiError.asStateFlow()

    private val loadRequester = RequestRefresher()

    init {
        logcat { "init viewmodel: $this, hashcode=${hashCode()}" }

        viewModelScope.launch(Dispatchers.IO) {
            // skip the initial value, report only actual changes
            isFullscreenMode.drop(1).collect {
                playerAnalytics.fullscreenModeChangeEvent(it)
            }
        }

        // The inherited playbackError is turned into a flow, and a null error maps to a null
        // failure, which clears _playerFailure.
        viewModelScope.launch(Dispatchers.IO) {
            playbackError.asFlow().map { error ->
                error?.let(::PlayerFailure)
            }.collectLatest {
                _playerFailure.tryEmit(it)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Each load event restarts emitAll(currentVideoId), so a refresh replays the current
            // id through the fetch below.
            loadRequester.loadEvents
                .transformLatest {
                    emitAll(currentVideoId)
                }
                // skip reloading the video that is already loaded
                .filter {
                    // Compares the requested id with the loaded video's id. A replayed id for a
                    // video that is already loaded is dropped, so on refresh only the stream-data
                    // chain refetches.
                    it != _currentVideo.value?.id
                }
                .applyRefresher(loadRequester) {
                    // A null id yields Right(null), which clears _currentVideo without calling the
                    // API.
                    it?.let { apiService.getVideo(it) } ?: Either.Right(null)
                }
                .collectLatest {
                    when (it) {
                        is Either.Right -> {
                            logcat(priority = LogPriority.DEBUG) { "success: ${it.value}" }
                            _currentVideo.tryEmit(it.value)
                        }
                        is Either.Left -> {
                            logcat(priority = LogPriority.DEBUG) { "error: ${it.value}" }
                            // The error is published first, then _currentVideo is nulled, so the
                            // stream chain below sees null and playback gets released.
                            _apiError.tryEmit(it.value)
                            _currentVideo.tryEmit(null)
                        }
                    }
                }
        }
        viewModelScope.launch(Dispatchers.IO) {
            loadRequester.loadEvents
                .transformLatest {
                    emitAll(currentVideo)
                }
                .applyRefresher(loadRequester) {
                    // No video means no stream, so a null config is emitted and the player is
                    // released.
                    if (it == null) {
                        Either.Right(null)
                    } else {
                        // bind() short-circuits a Left from getStreamData into the block's result,
                        // so a config is built only from successful stream data.
                        either<AppError, StreamDetailsWithControlsConfig?> {
                            val streamData =
                                apiService.getStreamData(it.videoData.streamSourceUrl, it.videoData.vastUrl).bind()
                            StreamDetailsWithControlsConfig(
                                video = it,
                                streamData = streamData,
                                playbackControlsConfig = PlaybackControlsConfig.create(
                                    timeShift = streamData.timeShiftEnabled,
                                    isLive = streamData.isLive,
                                )
                            )
                        }
                    }
                }
                .collectLatest {
                    when (it) {
                        is Either.Right -> {
                            logcat(priority = LogPriority.DEBUG) { "success: ${it.value}" }
                            _videoConfig.emit(it.value)
                        }
                        is Either.Left -> {
                            logcat(priority = LogPriority.DEBUG) { "error: ${it.value}" }
                            _apiError.emit(it.value)
                            _videoConfig.emit(null)
                        }
                    }
                }
        }

        // Runs on Main so releasePlayback and loadMedia are called from the main thread, unlike
        // the IO fetch chains.
        viewModelScope.launch(Dispatchers.Main) {
            _videoConfig.collectLatest { streamData ->
                if (streamData == null) {
                    releasePlayback()
                    playerAnalytics.setVideoMetadata(null)
                } else {
                    logcat(priority = LogPriority.DEBUG) { "success: $streamData" }
                    // The previous stream is released before the new metadata is set and new
                    // sources are loaded, so analytics never pairs old playback with new metadata.
                    releasePlayback()
                    playerAnalytics.setVideoMetadata(
                        streamData.video.toAnalyticsVideoMetadata()
                    )
                    loadMedia(streamData.streamData.createSources())
                }
            }
        }
    }

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun isFullscreenMode() = isFullscreenMode

    val playerState
        get() = _playerState.asStateFlow()

    val openPlayerSettings: StateFlow<Boolean>
        get() = _openPlayerSettingsEvent

    /**
     * Defaults to true; pass false to mark the settings request as handled.
     */
    fun openPlayerSettings(open: Boolean = true) {
        _openPlayerSettingsEvent.tryEmit(open)
    }

    internal val videoConfig
        get() = _videoConfig.asStateFlow()

    internal val currentVideo
        get() = _currentVideo.asStateFlow()

    internal val currentVideoId
        get() = _currentVideoId.asStateFlow()

    internal val playerFailure
        get() = _playerFailure.asStateFlow()

    val apiError
        get() = apiErrorState

    /**
     * Delegates to the refresher that both fetch chains are wired to through applyRefresher.
     */
    val isLoading
        get() = loadRequester.isLoading()

    val isRefreshing
        get() = loadRequester.isRefreshing()

    fun clearErrors() {
        _playerFailure.tryEmit(null)
        _apiError.tryEmit(null)
    }

    /**
     * Errors are cleared before the reload starts, so a stale error is not shown next to fresh
     * results.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            clearErrors()
            loadRequester.refresh()
        }
    }

    /**
     * Only sets the id; the init chain does the loading. Being a StateFlow, repeating the current
     * id emits nothing new, so only refresh() reloads the same video.
     */
    fun play(
        videoId: Int?,
    ) {
        clearErrors()
        _currentVideoId.tryEmit(videoId)

    }

    /**
     * playerAnalytics is registered as player analytics, ads listener, progress listener and
     * player listener. The track-selection collector lives in viewModelScope, so it stops when the
     * view model is cleared.
     */
    override fun createPlaybackController() = Builder(application)
        .setPlayerAnalytics(playerAnalytics)
        .setAdsListener(playerAnalytics)
        .build().apply {
            progressUpdateListener = playerAnalytics
            addPlayerListener(playerAnalytics)

            viewModelScope.launch {
                // distinctUntilChanged reports a track selection only when it differs from the
                // previous one.
                trackSelectionsFlow.distinctUntilChanged().collect {
                    playerAnalytics.trackSelectionChangeEvent(it)
                }
            }
        }

    override fun onResetViewModel() {
        _playerState.value = null
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        _playerState.value = playbackState
    }

    override fun onCleared() {
        // The analytics progress listener is detached before the base class clears, so no progress
        // updates arrive afterwards.
        playbackController.progressUpdateListener = null
        super.onCleared()
    }

    fun showSettings() {
        // Same effect as openPlayerSettings(true), but the emit happens inside a coroutine.
        viewModelScope.launch {
            _openPlayerSettingsEvent.tryEmit(true)
        }
    }

    fun seekToBegin() {
        // The analytics event is sent before the controller seeks.
        playerAnalytics.playFromBeginningEvent()
        playbackController.seekToBegin()
    }

    fun fullscreenModeChange(isFullscreen: Boolean) {
        isFullscreenMode.tryEmit(isFullscreen)
    }

    fun toggleFullScreen() {
        isFullscreenMode.tryEmit(!isFullscreenMode.value)
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so there is no controller state to restore.
        if (savedInstanceState == null) return
        playbackController.onRestoreInstanceState(savedInstanceState)
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Writes the current config under the key, or removes the key when there is no config, so
        // a value saved earlier is not kept. The controller then adds its own state to the same
        // bundle.
        if (videoConfig.value != null)
            outState.putParcelable(KEY_OCCURRENCE_METADATA, videoConfig.value)
        else
            outState.remove(KEY_OCCURRENCE_METADATA)
        playbackController.onSaveInstanceState(outState)
    }

    companion object {
        const val ERROR_CODE_NO_LICENCE = 4003
        const val KEY_OCCURRENCE_METADATA = "KEY_OCCURRENCE_METADATA"
    }
}
