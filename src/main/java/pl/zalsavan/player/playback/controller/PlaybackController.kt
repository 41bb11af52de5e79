/*
 * Links a local ExoPlayer, a Cast player and an IMA ads loader into one playback controller.
 * loadMedia clears track state, releases the old player and picks a stream; it may first decode a
 * VAST response, then calls prepareStream, which builds both players and passes the media to the
 * one switchPlayback chooses. Cast session callbacks call switchPlayback again, carrying position
 * and play-when-ready across players, while savedState carries them across backgrounding and
 * instance-state restore. Listeners on the local player publish track lists, selected formats,
 * mute state, analytics events and progress ticks. Every selection method edits the shared track
 * selector in playerParams.
 */
package pl.zalsavan.player.playback.controller

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pl.zalsavan.player.analytics.PlayerAnalytics
import pl.zalsavan.player.playback.cast.CastMediaInfoFactory
import pl.zalsavan.player.playback.cast.CastPlayer2
import pl.zalsavan.player.playback.cast.SafeCastContextProvider
import pl.zalsavan.player.playback.controller.exception.ControllerException
import pl.zalsavan.player.playback.drm.DrmSupportVerifier
import pl.zalsavan.player.playback.drm.WidevineDrmSupportVerifier
import pl.zalsavan.player.playback.model.LoadOptions
import pl.zalsavan.player.playback.model.MediaDescription
import pl.zalsavan.player.playback.model.Mp4VideoStream
import pl.zalsavan.player.playback.model.PlaybackState
import pl.zalsavan.player.playback.model.Sources
import pl.zalsavan.player.playback.model.StreamInfo
import pl.zalsavan.player.playback.model.VideoSource
import pl.zalsavan.player.playback.model.VideoStream
import pl.zalsavan.player.playback.trackselection.TrackSelections
import pl.zalsavan.player.playback.trackselection.TracksChangedListener
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.MpegFormat
import pl.zalsavan.player.playback.trackselection.video.TrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.playback.vast.VastDecoder
import pl.zalsavan.player.playback.vast.VastDecoderImpl
import pl.zalsavan.player.playback.vast.cmp.TCStringProvider
import pl.zalsavan.player.playback.vast.cookie.VastCookieCacheImpl
import pl.zalsavan.player.playback.vast.url.VastDecoderUrlProvider
import pl.zalsavan.player.utils.MimetypeMapper
import pl.zalsavan.player.utils.PlayerLog
import kotlin.math.absoluteValue

/**
 * This class is main playback controller.
 * It links together ExoPlayer, CastPlayer and AdsLoader
 * It is responsible for switching between player to cast playback and vice versa,
 * playing the video and handling ads.
 */

class PlaybackController internal constructor(
    val context: Context,
    val playerParams: PlayerParams,
    vastDecoderUrlProvider: VastDecoderUrlProvider,
    private val drmSupportVerifier: DrmSupportVerifier,
    private val tcStringProvider: TCStringProvider
) : SessionAvailabilityListener, DefaultMediaSourceFactory.AdsLoaderProvider {

    /**
     * A fresh local player is built from this on each prepareLocalPlayer call; the controller
     * passes itself, as the DefaultMediaSourceFactory.AdsLoaderProvider, together with the ads UI
     * manager.
     */
    private val exoPlayerProvider: ExoPlayerProvider = ExoPlayerProviderImpl(playerParams)
    /**
     * Used only by runVastDecoder; loadMedia and onAppInBackground release it before any new
     * decoding can start.
     */
    private val vastDecoder: VastDecoder = VastDecoderImpl(context, vastDecoderUrlProvider, tcStringProvider, VastCookieCacheImpl(context))
    /**
     * Picks one VideoStream out of the given Sources at the start of every loadMedia call.
     */
    private val retriever: StreamRetriever = StreamRetrieverImpl()
    /**
     * Holds the ad overlay group: switchPlayerView attaches it to each bound PlayerView's
     * adViewGroup, and syncAdsView shows or hides it.
     */
    private val adsUiManager: AdsUiManager = AdsUiManagerImpl(context.applicationContext)

    /**
     * Stays null until prepareCastPlayer finds a shared cast context, and returns to null after
     * releaseCastPlayer.
     */
    private var castPlayer: CastPlayer2? = null
    private var localPlayer: SimpleExoPlayer? = null
    /**
     * The player currently fed with media, either localPlayer or castPlayer; switchPlayback
     * compares it by identity to decide what to stop and where to read the resume position.
     */
    private var currentPlayer: Player? = null

    private var currentPlayerView: PlayerView? = null
    private var currentPlayerControlView: PlayerControlView? = null

    /**
     * Built lazily in getAdsLoader and kept until releaseAdsLoader, so it outlives releasePlayer
     * and serves later local players.
     */
    private var adsLoader: ImaAdsLoader? = null

    /**
     * Data URI holding decoded VAST XML. While it is set, loadMedia for a stream with ads reuses
     * it without decoding again; releaseAdsLoader clears it.
     */
    private var adTagUri: Uri? = null
    /**
     * Filled by savePlayerState or onRestoreInstanceState, and used once, then cleared, by the
     * next switch to the local player that does not come from cast.
     */
    private var savedState: PlaybackState? = null

    /** [Sources] currently loaded for playback */
    var currentSources: Sources? = null
        private set

    /** [VideoStream] currently loaded for playback */
    var currentStream: VideoStream? = null
        private set

    /**
     * Start position and autoplay from the last loadMedia call, used by switchPlayback when no
     * cast or saved state overrides them.
     */
    private var loadOptions: LoadOptions = LoadOptions.default

    /**
     * A null value in these three flows means no explicit choice (adaptive or default selection);
     * trackSelectionsFlow combines them for observers.
     */
    private val selectedVideoFormat: MutableStateFlow<VideoFormat?> = MutableStateFlow(null)
    private val selectedAudioFormat: MutableStateFlow<AudioFormat?> = MutableStateFlow(null)
    private val selectedSubtitlesFormat: MutableStateFlow<SubsTrackFormat?> = MutableStateFlow(null)
    /**
     * The sideloaded subtitle track found by label in the last onTracksChanged; toggleOnSubs
     * forces it back on when subtitles are enabled again.
     */
    private var externalSubs: SubsTrackFormat? = null
    /**
     * Driven only by onVolumeChanged events of the local player: volume 0 means muted, any other
     * value means unmuted.
     */
    private val _isMuted = MutableStateFlow(false)
    /** flag indicating if media from local player is muted */
    val isMuted = _isMuted as StateFlow<Boolean>


    /** [TrackSelections] changed listener */
    private var tracksChangedListener: TracksChangedListener? = null

    /** flow of current [TrackSelections] */
    val trackSelectionsFlow: Flow<TrackSelections> = combine(
        selectedAudioFormat,
        selectedVideoFormat,
        selectedSubtitlesFormat
    ) { audioTrackFormat, videoTrackFormat, subsTrackFormat ->
        TrackSelections(audioTrackFormat, videoTrackFormat, subsTrackFormat, isSubsEnabled())
    }

    /**
     * Renderer indices stay 0 until onTracksChanged records the real ones, so selection calls made
     * before the first track report target renderer 0.
     */
    private var videoRendererIndex = 0
    /**
     * Set only for non-MP4 streams; the track-override branch of selectVideoFormat does nothing
     * while it is null.
     */
    private var videoTrackGroupArray: TrackGroupArray? = null

    private var audioRendererIndex = 0
    private var audioTrackGroupArray: TrackGroupArray? = null

    private var subsRendererIndex = 0
    private var subsTrackGroupArray: TrackGroupArray? = null

    /**
     * The speed the user chose; syncPlaybackParams applies it only while content, not an ad, is
     * playing.
     */
    private var videoPlaybackParameters = PlaybackParameters.DEFAULT
    /**
     * Read-only view of the content playback parameters, including a speed set while an ad was
     * playing and not yet applied.
     */
    val videoPlaybackParamenters: PlaybackParameters
        get() = videoPlaybackParameters

    /**
     * Ads always run at default parameters, whatever content speed is set.
     */
    private val adsPlaybackParams = PlaybackParameters.DEFAULT

    /**
     * prepareLocalPlayer passes these attributes with handleAudioFocus true, so each local player
     * manages audio focus as movie media.
     */
    private val audioAttributeSet = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.CONTENT_TYPE_MOVIE)
        .build()

    private val eventLogger = EventLogger(
        playerParams.trackSelector as MappingTrackSelector,
        PlayerLog.makeLogTag("EventLogger")
    )

    /**
     * Both lists are replayed onto every new local player in prepareLocalPlayer; playerListeners
     * also receive the controller's own cast and release callbacks.
     */
    private val playerListeners = mutableListOf<Listener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()

    /**
     * At most one progress ticker runs, because runProgressUpdates cancels the previous job before
     * it launches a new one.
     */
    private var progressUpdateJob: Job? = null
    /** listener for getting progress updates */
    var progressUpdateListener: PlaybackPositionListener? = null

    /**
     * Attached to each local player; it keeps the mute flag and the track and format state in step
     * with the player.
     */
    private val internalEventListener = object : Player.Listener {

        override fun onVolumeChanged(volume: Float) {
            super.onVolumeChanged(volume)
            // For example, a volume of 0.3 sets false and a volume of 0.0 sets true.
            _isMuted.value = volume == 0F
        }

        // Rebuilds the available format lists from the selector's mapped track info and passes
        // them to tracksChangedListener. It returns early when there is no local player selection
        // or no mapped info yet.
        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
            val trackSelections = localPlayer?.currentTrackSelections ?: return

            val mappedTrackInfo = playerParams.trackSelector.currentMappedTrackInfo ?: return

            val availableVideoTrackFormats: MutableList<VideoFormat> = mutableListOf()
            val availableAudioTrackFormats: MutableList<AudioFormat> = mutableListOf()
            val availableSubsTrackFormats: MutableList<SubsTrackFormat> = mutableListOf()

            // With no currentStream nothing is scanned and no listener call is made.
            currentStream?.run {
                // When two renderers share a type, the later index overwrites the stored one.
                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                    val renderType = mappedTrackInfo.getRendererType(rendererIndex)

                    when (renderType) {
                        C.TRACK_TYPE_VIDEO -> {
                            videoRendererIndex = rendererIndex

                            // MP4 quality changes reload a different URL in selectVideoFormat
                            // instead of overriding a track, so the choices come from the stream's
                            // own format list and videoTrackGroupArray is left as it was.
                            if (this is Mp4VideoStream) {
                                availableVideoTrackFormats.addAll(this.availableFormats)
                            } else {
                                // For adaptive streams each track of the video renderer becomes a
                                // TrackFormat, highest bitrate first, and its group array is kept
                                // for later overrides.
                                val newVideoTrackGroupArray = mappedTrackInfo.getTrackGroups(videoRendererIndex)
                                availableVideoTrackFormats.addAll(generateAdaptiveVideoFormats(newVideoTrackGroupArray))
                                videoTrackGroupArray = newVideoTrackGroupArray
                            }
                        }
                        C.TRACK_TYPE_AUDIO -> {
                            audioRendererIndex = rendererIndex
                            val newAudioTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                            audioTrackGroupArray = newAudioTrackGroups

                            val audioTrackFormats = generateAdaptiveAudioFormats(newAudioTrackGroups)
                            // The selected audio format is the first one whose Format is part of
                            // the renderer's current selection; indexOf gives -1 when absent, so a
                            // disabled or empty selection yields null.
                            selectedAudioFormat.value = audioTrackFormats.firstOrNull {
                                (trackSelections[audioRendererIndex]?.indexOf(it.format) ?: -1) != -1
                            }
                            availableAudioTrackFormats.addAll(audioTrackFormats)
                        }
                        C.TRACK_TYPE_TEXT -> {
                            subsRendererIndex = rendererIndex
                            val newSubsTrackGroups = mappedTrackInfo.getTrackGroups(subsRendererIndex)
                            subsTrackGroupArray = newSubsTrackGroups

                            val subsTrackFormats = generateSubsFormat(newSubsTrackGroups)
                            // Same match for subtitles; a disabled text renderer has no selection
                            // and resets the selected subtitles to null.
                            selectedSubtitlesFormat.value = subsTrackFormats.firstOrNull {
                                (trackSelections[subsRendererIndex]?.indexOf(it.format) ?: -1) != -1
                            }
                            // The external track is found by the label prepareMediaItem gave it;
                            // null when the item had no sideloaded subtitles.
                            val externalSubsFormat = subsTrackFormats.firstOrNull { subsTrackFormat ->
                                subsTrackFormat.format.label == SubsTrackFormat.EXTERNAL_SUBS_LABEL
                            }
                            this@PlaybackController.externalSubs = externalSubsFormat
                            availableSubsTrackFormats.addAll(subsTrackFormats)
                        }
                    }

                    tracksChangedListener?.onTracksChanged(
                        videoRendererTracks = availableVideoTrackFormats,
                        subsRendererTracks = availableSubsTrackFormats,
                        audioRendererTracks = availableAudioTrackFormats
                    )
                }
            }
        }
    }

    /**
     * Shared by every local player; it turns state changes into progress ticker control and
     * PlayerAnalytics events.
     */
    private val internalAnalyticsListener = object : AnalyticsListener {

        // Because one listener instance is reused across players, onPlayerReleased re-arms the
        // flag, giving one firstPlayEvent per local player.
        private var sendFirstPlayEvent = true

        override fun onEvents(player: Player, events: AnalyticsListener.Events) {
            super.onEvents(player, events)
            // Any change to state, play-when-ready or isPlaying re-evaluates whether the progress
            // ticker should run.
            if (events.containsAny(
                    AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED,
                    AnalyticsListener.EVENT_PLAY_WHEN_READY_CHANGED,
                    AnalyticsListener.EVENT_IS_PLAYING_CHANGED
                )
            ) {
                updateProgress()
            }
        }

        override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
            super.onPlayerReleased(eventTime)
            sendFirstPlayEvent = true
        }

        override fun onPlayerStateChanged(
            eventTime: AnalyticsListener.EventTime,
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            // Position is reported in whole seconds: 65,432 ms becomes 65.
            val streamInfo = StreamInfo((eventTime.eventPlaybackPositionMs / 1000).toInt(), playWhenReady, 1)

            when (playbackState) {
                Player.STATE_IDLE -> {
                }
                // Each entry into buffering reports a buffer event; idle reports nothing.
                Player.STATE_BUFFERING -> {
                    playerAnalytics?.bufferEvent(streamInfo)
                }
                Player.STATE_READY -> {
                    // Ready with play-when-ready counts as play, and the first one per player is
                    // also reported as the first play; ready while paused counts as pause.
                    if (playWhenReady) {
                        playerAnalytics?.playEvent(streamInfo)
                        if (sendFirstPlayEvent) {
                            playerAnalytics?.firstPlayEvent(streamInfo)
                            sendFirstPlayEvent = false
                        }
                    } else {
                        playerAnalytics?.pauseEvent(streamInfo)
                    }
                }
                Player.STATE_ENDED -> {
                    playerAnalytics?.completeEvent(streamInfo)
                }
            }
        }

        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime,
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
            // User seeks are reported with the position after the jump, in seconds.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                playerAnalytics?.seekEvent(StreamInfo((eventTime.eventPlaybackPositionMs / 1000).toInt(), true, 1))
            }
            // Automatic transitions include moving between an ad and content, so speed and ad
            // overlay are re-synced then.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                syncPlaybackParams()
                syncAdsView()
            }
        }

        // Timeline updates, such as ad schedule changes, can also change whether an ad is playing,
        // so the same two syncs run here.
        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
            super.onTimelineChanged(eventTime, reason)
            PlayerLog.LOGD(LOG_TAG, "onTimelineChanged: $reason")
            syncPlaybackParams()
            syncAdsView()
        }
    }

    /**
     * Null drops every analytics event; set through setPlayerAnalytics or the Builder.
     */
    private var playerAnalytics: PlayerAnalytics? = null

    /** called when cast session is connected */
    override fun onCastSessionAvailable() {
        PlayerLog.LOGD(LOG_TAG, "cast session available")
        // If castPlayer is null, switchPlayback does nothing, but listeners are still told the
        // cast connected.
        switchPlayback(castPlayer)
        playerListeners.forEach(Listener::onCastConnected)
    }

    /** called when cast session is disconnected */
    override fun onCastSessionUnavailable() {
        PlayerLog.LOGD(LOG_TAG, "cast session unavailable")
        switchPlayback(localPlayer)
        playerListeners.forEach(Listener::onCastDisconnected)
    }

    /**
     * Moves the views, the media and the resume position from currentPlayer to nextPlayer.
     * Position and autoplay start from loadOptions and are overridden by cast state or savedState.
     */
    private fun switchPlayback(nextPlayer: Player?) {
        // Switching to the same player or to null leaves everything, including currentPlayer,
        // unchanged.
        if (currentPlayer == nextPlayer || nextPlayer == null) {
            // do nothing
            return
        }

        // move player view to next attached player
        if (nextPlayer == localPlayer) {
            // Both views follow the player that will receive media.
            currentPlayerView?.player = localPlayer
            currentPlayerControlView?.player = localPlayer
        } else {
            currentPlayerView?.player = castPlayer
            currentPlayerControlView?.player = castPlayer
        }

        // start from position and autoplay given in loadOptions unless a previous playback state is available
        var position = loadOptions.positionMs
        var autoPlay = loadOptions.autoPlay
        // Captured before currentPlayer is overwritten at the end, so the old player can be read
        // and stopped.
        val previousPlayer = currentPlayer

        // Toward cast, the old player's position is kept unless it had ended; an ended player
        // falls back to loadOptions.positionMs.
        if (nextPlayer === castPlayer) {
            previousPlayer?.let {
                if (it.playbackState != Player.STATE_ENDED) {
                    position = it.currentPosition
                }
                // Stopping and clearing keeps the local player from playing alongside the cast
                // receiver.
                it.stop()
                it.clearMediaItems()
            }
            // Any negative position, for example -5000, is passed to the cast player as -1.
            if (position < 0) {
                position = -1L
            }
            // Without a current stream nothing is loaded on cast, though currentPlayer still
            // becomes castPlayer.
            currentStream?.let {
                // An empty MediaDescription stands in when no Sources are loaded.
                val castMediaItem =
                    CastMediaInfoFactory(
                        currentSources?.mediaDescription ?: MediaDescription(""),
                        stream = it,
                        castTokenizerUrl = currentSources?.castTokenizerUrl,
                        timeShiftEnabled = currentSources?.timeShiftEnabled
                    ).create()
                castPlayer?.loadItem(castMediaItem, position)
            }
        } else if (nextPlayer === localPlayer) {
            // Decides between seekTo(window, position) and a plain seekTo(position) in the current
            // window.
            val windowIndex: Int
            // Coming back from cast, position, play-when-ready and window come from the cast
            // player unless its playback had ended.
            if (previousPlayer != null && previousPlayer === castPlayer) {
                // change from cast player playback to local player
                val player = previousPlayer as CastPlayer2
                if (player.playbackState != Player.STATE_ENDED) {
                    position = player.currentPosition
                    autoPlay = player.playWhenReady
                    windowIndex = player.currentWindowIndex
                } else {
                    windowIndex = C.INDEX_UNSET
                }
            } else {
                // Otherwise savedState, when present, overrides loadOptions and is then cleared so
                // it applies only once; autoPlay is restored even when the position is not valid.
                autoPlay = loadOptions.autoPlay
                val state = savedState
                if (state != null) {
                    if (state.hasValidPosition()) {
                        position = state.resumeStatePosition
                        windowIndex = state.resumeStateWindow
                    } else {
                        windowIndex = C.INDEX_UNSET
                    }
                    autoPlay = state.playWhenReady
                    savedState = null
                } else {
                    windowIndex = C.INDEX_UNSET
                }
            }

            // Stops and clears whichever player was current before, if any.
            previousPlayer?.run {
                stop()
                clearMediaItems()
            }
            currentStream?.let {
                // Order matters: play-when-ready and the media item are set, the ads loader gets
                // the player, the seek is applied and prepare comes last; ImaAdsLoader needs its
                // player set before the player is prepared.
                val mediaItem = prepareMediaItem(it)
                val player = nextPlayer as SimpleExoPlayer
                player.playWhenReady = autoPlay
                player.setMediaItem(mediaItem)
                adsLoader?.setPlayer(nextPlayer)
                // For example, a saved window 0 at 42,000 ms seeks to that window; an unset window
                // seeks to the position in the current window.
                if (windowIndex != C.INDEX_UNSET) {
                    player.seekTo(windowIndex, position)
                } else {
                    player.seekTo(position)
                }
                player.prepare()
            }
        }
        // Updated even when no stream was loaded, so later calls treat nextPlayer as current.
        currentPlayer = nextPlayer
    }

    /**
     * Creates the cast player once, and only when a shared cast context is available;
     * playWhenReady is true so cast items start when loaded.
     */
    private fun prepareCastPlayer() {
        if (castPlayer == null) {
            SafeCastContextProvider.getSharedInstance(context)?.also {
                castPlayer = CastPlayer2(it).apply {
                    playWhenReady = true
                }
            }
        }
    }

    /** release [CastPlayer2] */
    fun releaseCastPlayer() {
        // The session listener is cleared before release so no further cast callbacks reach this
        // controller.
        castPlayer?.also { player ->
            player.setSessionAvailabilityListener(null)
            player.release()
        }
        // Clearing currentPlayer keeps switchPlayback from stopping or reading the released cast
        // instance later.
        if (currentPlayer == castPlayer) {
            currentPlayer = null
        }
        castPlayer = null
    }

    /**
     * Set [PlaybackParameters] for video playback
     *
     * @param value instance of PlaybackParameters
     */
    private fun setVideoPlaybackParameters(value: PlaybackParameters) {
        // Takes effect at once unless an ad is playing, in which case it waits for the next sync
        // after the ad.
        videoPlaybackParameters = value
        syncPlaybackParams()
    }

    /**
     * A new MainScope per prepared stream; cancelling the previous scope also cancels any progress
     * job launched in it.
     */
    private fun initControllerScope() {
        controllerScope?.cancel()
        controllerScope = MainScope()
    }

    /**
     * After this, controllerScope?.launch yields null, so no progress ticker starts until
     * prepareStream creates a new scope.
     */
    private fun releaseControllerScope() {
        controllerScope?.cancel()
        controllerScope = null
    }

    private var controllerScope: CoroutineScope? = null

    /** Add listener for getting player events */
    fun addPlayerListener(listener: Listener) {
        // The listener is only stored; it is attached to the next local player built by
        // prepareLocalPlayer, not to one already running.
        playerListeners.add(listener)
    }

    /** remove listener */
    fun removePlayerListener(listener: Listener) {
        playerListeners.remove(listener)
    }

    /** Add listener for getting analytics events */
    fun addAnalyticsListener(listener: AnalyticsListener) {
        // Like player listeners, it is attached only to local players created afterward.
        analyticsListeners.add(listener)
    }

    /** remove listener */
    fun removeAnalyticsListener(listener: AnalyticsListener) {
        analyticsListeners.remove(listener)
    }

    /** set [TrackSelections] changed listener */
    fun setTracksChangedListener(tracksChangedListener: TracksChangedListener?) {
        this.tracksChangedListener = tracksChangedListener
    }

    /** Set listener for getting events from ImaAdsLoader */
    fun setAdsListener(listener: AdEvent.AdEventListener?) {
        // Read only when getAdsLoader first builds the loader, so changes after that have no
        // effect until releaseAdsLoader drops the loader.
        adsListener = listener
    }

    /** [PlayerView] for setting on screen */
    fun bindPlayerView(view: PlayerView) {
        switchPlayerView(view)
    }

    /** unbind [PlayerView] */
    fun unbindPlayerView() {
        switchPlayerView(null)
    }

    /** [PlayerControlView] for setting on screen */
    fun bindPlayerControlView(view: PlayerControlView) {
        switchPlayerControlView(view)
    }

    /** unbind [PlayerControlView] */
    fun unbindPlayerControlView() {
        switchPlayerControlView(null)
    }

    /**
     * Detaches the old view and the ad overlay, then attaches the new view to currentPlayer and
     * gives the manager that view's ad group; null just unbinds.
     */
    private fun switchPlayerView(newPlayerView: PlayerView?) {
        currentPlayerView?.player = null
        adsUiManager.detachUiGroup()

        newPlayerView?.run {
            // Before any media is loaded currentPlayer is null; switchPlayback sets the view's
            // player later.
            player = currentPlayer
            adsUiManager.attachUiGroup(adViewGroup)
        }

        currentPlayerView = newPlayerView
    }

    /**
     * Mirrors switchPlayerView for the control view, without any ad overlay handling.
     */
    private fun switchPlayerControlView(newPlayerControlView: PlayerControlView?) {
        if (currentPlayerControlView != null) {
            currentPlayerControlView?.player = null
        }

        if (newPlayerControlView != null) {
            newPlayerControlView.player = localPlayer
        }

        currentPlayerControlView = newPlayerControlView
    }

    /**
     * Load and start playing given [Sources]
     *
     * @param sources List of [VideoSource] with different quality
     *
     * @throws UnsupportedDrmException if stream requires DRM which is not supported on device
     */
    @Throws(ControllerException::class, UnsupportedDrmException::class)
    fun loadMedia(sources: Sources, loadOptions: LoadOptions = LoadOptions.default) {
        // Resets selected formats and releases the player and VAST decoder first; if the DRM check
        // then throws, nothing is playing and currentSources already points at the new sources.
        PlayerLog.LOGD(LOG_TAG, "Loading media")
        resetSelectedVideoFormat()
        resetSelectedAudioFormat()
        resetSelectedSubtitlesFormat()
        releasePlayer()
        releaseVastDecoder()

        this.loadOptions = loadOptions
        currentSources = sources

        // The stream chosen here decides DRM, ads and the media item for the whole session.
        val streamToPlay = retriever.getBestStream(sources)

        // A Widevine stream on a device without support fails before any player is prepared.
        if (streamToPlay.videoSource.widevineDrm != null && !drmSupportVerifier.isDrmSupported()) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        when {
            // No ads: the loader and any stored ad tag are dropped and content plays alone.
            streamToPlay.hasAds().not() -> {
                releaseAdsLoader()
                prepareStream(streamToPlay)
            }
            // Ads wanted and a decoded tag is still held: it is reused without another decode.
            adTagUri != null -> {
                prepareStream(streamToPlay)
            }
            else -> {
                // Otherwise playback starts only from the decoder callback.
                runVastDecoder(streamToPlay)
            }
        }
    }

    /**
     * Builds the local player, which releases the old one and its scope, then the cast player,
     * then a new scope, and switches to cast when a session is already available.
     */
    private fun prepareStream(streamToPlay: VideoStream) {
        currentStream = streamToPlay

        prepareLocalPlayer()
        prepareCastPlayer()
        initControllerScope()

        // register controller as cast available and connected listener
        castPlayer?.setSessionAvailabilityListener(this)

        // A missing cast player (null) and an unavailable session both lead to local playback.
        val nextPlayer: Player? = when (castPlayer?.isCastSessionAvailable) {
            true -> castPlayer
            false -> localPlayer
            else -> localPlayer
        }
        switchPlayback(nextPlayer)
    }

    /**
     * Decodes the stream's VAST URL and then prepares the stream; every outcome, whether valid,
     * invalid or error, ends in content playback, with ads only for a valid body.
     */
    private fun runVastDecoder(stream: VideoStream) {
        val vastUrl = stream.brokenVastUrl

        // A null or blank URL skips decoding and plays without ads.
        if (vastUrl.isNullOrBlank()) {
            prepareStream(stream)
        } else {
            // The duration is passed as a positive number of seconds, for example -600 becomes
            // 600, and 0 when unknown.
            val mediaLength = stream.mediaDurationSec?.absoluteValue ?: 0L
            vastDecoder.decodeVastUsingWebView(vastUrl, mediaLength, object : VastDecoder.DecoderCallback {
                override fun onDecoded(vastBody: String) {
                    // A result is used only while no local player exists; once one exists, the
                    // decoded body is ignored.
                    if (isVastValid(vastBody) && localPlayer == null) {
                        PlayerLog.LOGD(LOG_TAG, "Vast decoder returned valid vast")
                        // The VAST XML is placed inline in a data URI, which prepareMediaItem
                        // later sets as the ad tag.
                        adTagUri = Util.getDataUriForString("text/xml", vastBody)
                        prepareStream(stream)
                    } else if (localPlayer == null) {
                        // An invalid body plays the content without ads, as a decoder failure does.
                        prepareStream(stream)
                    }
                }

                // A decoder error plays the content without ads.
                override fun onError() {
                    prepareStream(stream)
                }
            })
        }
    }

    /**
     * Valid means non-blank and longer than MIN_VALID_VAST_LENGTH: a 50-character body fails and a
     * 51-character body passes.
     */
    private fun isVastValid(vastBody: String?): Boolean =
        !vastBody.isNullOrBlank() && vastBody.length > MIN_VALID_VAST_LENGTH

    /**
     * Builds the media item from the stream's URL and mapped MIME type, adding the ad tag,
     * sideloaded subtitles and Widevine settings when present.
     */
    private fun prepareMediaItem(streamToPlay: VideoStream): MediaItem {
        val builder = MediaItem.Builder()
        builder.setUri(streamToPlay.videoSource.url)
        builder.setMimeType(MimetypeMapper.default.map(streamToPlay.videoSource.mimeType))

        // Setting an ad tag makes the media source ask this controller's getAdsLoader for the IMA
        // loader.
        adTagUri?.let {
            builder.setAdTagUri(it)
        }

        streamToPlay.externalSubs?.let {
            // Sideloaded TTML, flagged as default, with "Polski" as its language and the external
            // label that generateSubsFormat and onTracksChanged look for.
            val subs = MediaItem.Subtitle(
                Uri.parse(it),
                MimeTypes.APPLICATION_TTML,
                "Polski",
                C.SELECTION_FLAG_DEFAULT,
                0,
                SubsTrackFormat.EXTERNAL_SUBS_LABEL
            )
            builder.setSubtitles(listOf(subs))
        }

        // DRM is set only when both widevineDrm and its proxy URL exist.
        streamToPlay.videoSource.widevineDrm?.also { drm ->
            drm.widevineProxyUrl?.also { proxyUrl ->
                builder.setDrmUuid(C.WIDEVINE_UUID)
                builder.setDrmLicenseUri(proxyUrl)
            }
        }
        return builder.build()
    }

    /** retry playback */
    @Throws(UnsupportedDrmException::class, ControllerException::class)
    fun retry() {
        // With a local player and a stream, the same item is re-set without resetting position and
        // prepared again; otherwise the current Sources are reloaded with default LoadOptions.
        localPlayer?.let { player ->
            currentStream?.let { prepareMediaItem(it) }?.let { mediaItem ->
                player.setMediaItem(mediaItem, false)
                player.prepare()
                // Returns so the full reload below is skipped.
                return
            }
        }
        currentSources?.let {
            loadMedia(it)
        }
    }

    /** called when if needed to store current state of player */
    private fun savePlayerState() {
        // With no current player there is nothing to save, and the previous savedState is kept.
        createPlaybackState()?.let { state ->
            savedState = state
        }
    }

    /**
     * Uses content position, so an ad's own position is never saved; null when no player is
     * current.
     */
    private fun createPlaybackState(): PlaybackState? = currentPlayer?.run {
        PlaybackState(
            currentWindowIndex,
            contentPosition,
            playWhenReady
        )
    }

    /**
     * Releases any previous local player first, then attaches stored listeners before the internal
     * ones.
     */
    private fun prepareLocalPlayer() {
        releasePlayer()
        localPlayer = exoPlayerProvider.provideExoPlayer(adsUiManager, this).also {
            playerListeners.forEach(it::addListener)
            analyticsListeners.forEach(it::addAnalyticsListener)
            it.setAudioAttributes(audioAttributeSet, true)
            it.addListener(internalEventListener)
            it.addAnalyticsListener(internalAnalyticsListener)
        }
    }

    /**
     * Affects only the local player; cast playback is unchanged.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        localPlayer?.run {
            this.playWhenReady = playWhenReady
        }
    }

    /** called when application is moved in background and need to save state and release players */
    fun onAppInBackground() {
        // Saving must come before releasePlayer, which clears currentPlayer when it is local and
        // would leave nothing to save. The session listener is removed so cast events cannot
        // switch playback while in background; the cast player itself is kept.
        savePlayerState()
        releaseVastDecoder()
        releasePlayer()
        castPlayer?.setSessionAvailabilityListener(null)
    }

    /** reset previously saved state */
    fun resetSavedState() {
        savedState = null
    }

    /** release selected player */
    fun releasePlayer() {
        // The scope is cancelled first so the progress ticker stops before the player goes away.
        releaseControllerScope()
        localPlayer?.also { player ->
            PlayerLog.LOGD(LOG_TAG, "Releasing player")
            // The close event and onPlayerReleased run before release so position and duration can
            // still be read from the player.
            playerAnalytics?.closeEvent(streamInfo)
            playerListeners.forEach {
                it.onPlayerReleased(
                    playbackPositionMs = getContentPositionMs(),
                    playbackDurationMs = getContentDurationMs()
                )
            }
            player.release()
        }
        // If cast is current, currentPlayer stays on the cast player.
        if (currentPlayer == localPlayer) {
            currentPlayer = null
        }
        localPlayer = null
    }

    /** release [AdsLoader] */
    fun releaseAdsLoader() {
        // Clearing the tag makes the next loadMedia with ads decode VAST again.
        adTagUri = null
        adsLoader?.let {
            PlayerLog.LOGD(LOG_TAG, "Releasing AdsLoader")
            it.release()
        }
        adsLoader = null
    }

    /** release [VastDecoder] */
    fun releaseVastDecoder() {
        PlayerLog.LOGD(LOG_TAG, "Releasing VastDecoder")
        vastDecoder.release()
    }

    fun onSaveInstanceState(outState: Bundle) {
        // A state saved while in background wins over the live player state, which may already be
        // gone.
        val playbackState = savedState ?: createPlaybackState()
        if (playbackState != null) {
            outState.putParcelable(KEY_PLAYBACK_STATE, playbackState)
        }
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Stays null when the bundle holds no state; the next switch to the local player uses it
        // and clears it.
        savedState = savedInstanceState.getParcelable(KEY_PLAYBACK_STATE)
    }

    /**
     * Flattens every track into a TrackFormat carrying the group and track indices that
     * SelectionOverride needs, ordered by bitrate descending: 3000k, 1200k, 800k. Tracks whose
     * bitrate is Format.NO_VALUE (-1) end up last.
     */
    private fun generateAdaptiveVideoFormats(videoTrackGroups: TrackGroupArray): List<VideoFormat> {
        val videoRendererTracks: MutableList<TrackFormat> = mutableListOf()
        for (trackGroupIndex in 0 until videoTrackGroups.length) {
            val trackGroup = videoTrackGroups.get(trackGroupIndex)
            for (trackIndex in 0 until trackGroup.length) {
                trackGroup.getFormat(trackIndex).let {
                    videoRendererTracks.add(
                        TrackFormat(trackGroupIndex, trackIndex, it)
                    )
                }
            }
        }
        return videoRendererTracks.sortedByDescending {
            it.format.bitrate
        }
    }

    private fun generateSubsFormat(subsTrackGroupArray: TrackGroupArray): List<SubsTrackFormat> {
        val subsRendererTracks: MutableList<SubsTrackFormat> = mutableListOf()
        for (trackGroupIndex in 0 until subsTrackGroupArray.length) {
            val trackGroup = subsTrackGroupArray.get(trackGroupIndex)
            for (trackIndex in 0 until trackGroup.length) {
                trackGroup.getFormat(trackIndex).let {
                    // Keeps tracks that have a container MIME type, plus the sideloaded track
                    // found by its label; all others are left out of the list.
                    if (it.containerMimeType != null || it.label == SubsTrackFormat.EXTERNAL_SUBS_LABEL) {
                        subsRendererTracks.add(
                            SubsTrackFormat(trackGroupIndex, trackIndex, it)
                        )
                    }
                }
            }
        }
        return subsRendererTracks
    }

    /**
     * Same flattening for audio, kept in group and track order, without sorting.
     */
    private fun generateAdaptiveAudioFormats(audioTrackGroup: TrackGroupArray): List<AudioFormat> {
        val audioRendererTracks: MutableList<AudioFormat> = mutableListOf()
        for (trackGroupIndex in 0 until audioTrackGroup.length) {
            val trackGroup = audioTrackGroup.get(trackGroupIndex)
            for (trackIndex in 0 until trackGroup.length) {
                trackGroup.getFormat(trackIndex).let {
                    audioRendererTracks.add(AudioFormat(trackGroupIndex, trackIndex, it))
                }
            }
        }
        return audioRendererTracks
    }

    /** select adaptive quality */
    fun selectDefaultVideoFormat() {
        // MP4 has no adaptive track to re-enable, so the sources are reloaded to the retriever's
        // best stream, resuming from the saved state.
        if (currentStream is Mp4VideoStream) {
            currentSources?.let {
                savePlayerState()
                loadMedia(it)
            }
        } else {
            // For adaptive streams, removing the override hands video choice back to the selector.
            val parameters = playerParams.trackSelector.buildUponParameters().clearSelectionOverrides(videoRendererIndex).build()
            playerParams.trackSelector.setParameters(parameters)
        }
        resetSelectedVideoFormat()
    }

    fun selectVideoFormat(videoFormat: VideoFormat) {
        // For an MP4 stream, a stream is built with the chosen URL and bitrate, keeping the format
        // list, VAST URL, duration and subtitles. prepareStream runs directly, so the stored ad
        // tag and sources stay, and the saved state gives the resume position.
        if (videoFormat is MpegFormat) {
            (currentStream as? Mp4VideoStream)?.let {
                savePlayerState()

                val source = VideoSource(
                    "video/mp4",
                    videoFormat.bitrate,
                    videoFormat.url
                )
                val stream = Mp4VideoStream(
                    videoSource = source,
                    availableFormats = it.availableFormats,
                    brokenVastUrl = it.brokenVastUrl,
                    mediaDurationSec = it.mediaDurationSec,
                    externalSubs = it.externalSubs
                )
                prepareStream(stream)
            }
        } else {
            // Any format that is neither MpegFormat nor TrackFormat throws ClassCastException
            // here.
            videoFormat as TrackFormat
            // The override needs the group array from the last track report; before one exists
            // nothing changes.
            videoTrackGroupArray?.let {
                val parameters = playerParams.trackSelector.buildUponParameters()
                    .setSelectionOverride(
                        videoRendererIndex,
                        it,
                        DefaultTrackSelector.SelectionOverride(videoFormat.groupIndex, videoFormat.formatIndex)
                    ).build()
                playerParams.trackSelector.setParameters(parameters)
            }
        }
        // Recorded in both branches, even when no reload or override happened.
        selectedVideoFormat.value = videoFormat
    }

    fun selectDefaultAudioFormat() {
        // Clearing the override returns audio choice to the selector's defaults.
        val parameters = playerParams.trackSelector.buildUponParameters().clearSelectionOverrides(audioRendererIndex).build()
        playerParams.trackSelector.setParameters(parameters)
        resetSelectedAudioFormat()
    }

    fun selectAudioFormat(audioFormat: AudioFormat) {
        // Before tracks are reported the group array is null and the call does nothing, not even
        // recording the format.
        audioTrackGroupArray?.let {
            selectedAudioFormat.value = audioFormat
            val parameters = playerParams.trackSelector.buildUponParameters()
                .setSelectionOverride(
                    audioRendererIndex,
                    it,
                    DefaultTrackSelector.SelectionOverride(audioFormat.groupIndex, audioFormat.formatIndex)
                ).build()
            playerParams.trackSelector.setParameters(parameters)
        }
    }

    /**
     * Besides overriding the track, it re-enables the text renderer in case subtitles were toggled
     * off.
     */
    fun selectSubtitlesFormat(subsFormat: SubsTrackFormat) {
        subsTrackGroupArray?.let {
            selectedSubtitlesFormat.value = subsFormat
            val parameters = playerParams.trackSelector.buildUponParameters()
                .setSelectionOverride(
                    subsRendererIndex,
                    it,
                    DefaultTrackSelector.SelectionOverride(subsFormat.groupIndex, subsFormat.formatIndex)
                )
                .setRendererDisabled(subsRendererIndex, false)
                .build()
            playerParams.trackSelector.setParameters(parameters)
        }
    }

    fun selectDefaultSubtitles() {
        // Re-enables subtitles and drops any forced track.
        val parameters = playerParams.trackSelector.buildUponParameters().clearSelectionOverrides(subsRendererIndex).setRendererDisabled(subsRendererIndex, false).build()
        playerParams.trackSelector.setParameters(parameters)
        resetSelectedSubtitlesFormat()
    }

    fun getSelectedVideoFormat(): VideoFormat? = selectedVideoFormat.value
    fun getSelectedAudioFormat(): AudioFormat? = selectedAudioFormat.value
    fun getSelectedSubtitleFormat(): SubsTrackFormat? = selectedSubtitlesFormat.value

    private fun resetSelectedVideoFormat() {
        selectedVideoFormat.value = null
    }
    private fun resetSelectedAudioFormat() {
        selectedAudioFormat.value = null
    }
    private fun resetSelectedSubtitlesFormat() {
        selectedSubtitlesFormat.value = null
    }

    /**
     * Reads the disabled flag of the text renderer index last seen; before tracks are known that
     * is renderer 0.
     */
    fun isSubsEnabled() = playerParams.trackSelector.parameters.getRendererDisabled(subsRendererIndex).not()

    /**
     * check if ad is playing
     *
     * @return is ad is playing or not or null if localPlayer is not created
     */
    fun isPlayingAds(): Boolean? {
        // Null rather than false when no local player exists.
        return localPlayer?.isPlayingAd
    }

    /**
     * get duration of media content - main video without ads
     *
     * @return current media item duration in seconds
     */
    fun getContentDuration(): Int =
        ((localPlayer?.contentDuration ?: 0L) / 1000).toInt()

    /**
     * get current position of main media content - without ads
     *
     * @return current main media item position in seconds
     */
    fun getContentPosition(): Int = ((localPlayer?.contentPosition ?: 0L) / 1000).toInt()

    /**
     * Both return 0 without a local player; while the duration is unknown, contentDuration is
     * C.TIME_UNSET.
     */
    fun getContentDurationMs(): Long = localPlayer?.contentDuration ?: 0L

    fun getContentPositionMs(): Long = localPlayer?.contentPosition ?: 0L

    /** disable subtitles rendered */
    fun toggleOffSubs() {
        // Disables the text renderer and drops any forced subtitle track, so the next enable
        // starts from defaults or the external track.
        val parameters = playerParams.trackSelector.buildUponParameters().apply {
            setRendererDisabled(subsRendererIndex, true)
            subsTrackGroupArray?.let {
                clearSelectionOverride(subsRendererIndex, it)
            }
        }
        playerParams.trackSelector.setParameters(parameters)
    }

    /** enable subtitles rendered */
    fun toggleOnSubs() {
        // Re-enables subtitles and, when a sideloaded track was found, forces it on.
        val parameters = playerParams.trackSelector.buildUponParameters().apply {
            setRendererDisabled(subsRendererIndex, false)
            externalSubs?.let {
                subsTrackGroupArray?.let { subsTrackGroupArray ->
                    setSelectionOverride(
                        subsRendererIndex,
                        subsTrackGroupArray,
                        DefaultTrackSelector.SelectionOverride(it.groupIndex, it.formatIndex)
                    )
                }
            }
        }
        playerParams.trackSelector.setParameters(parameters)
    }

    /**
     * enable or disable subs, depending on current state
     */
    fun toggleSubs() {
        // The choice follows the renderer-disabled flag, not the selected subtitle format.
        if (isSubsEnabled()) {
            toggleOffSubs()
        } else {
            toggleOnSubs()
        }
    }

    /**
     * toggle player audio mute/unmute
     * */
    fun toggleMute() {
        // Volume 0 goes to 1 and any other value, for example 0.5, goes to 0; it acts on
        // currentPlayer, while isMuted follows only local player events.
        if (currentPlayer?.volume == 0f) {
            currentPlayer?.volume = 1f
        } else {
            currentPlayer?.volume = 0f
        }
    }

    fun getLocalPlayerState(): Int? {
        return localPlayer?.playbackState
    }

    /**
     * Uses currentPosition, which counts ad playback, in whole seconds; it is 0 and false when no
     * local player exists.
     */
    val streamInfo: StreamInfo
        get() = StreamInfo(
            ((localPlayer?.currentPosition ?: 0L) / 1000).toInt(),
            localPlayer?.playWhenReady ?: false,
            1
        )

    fun setPlaybackSpeed(speed: Float) {
        // Only speed is given, so pitch stays at its default.
        setVideoPlaybackParameters(PlaybackParameters(speed))
    }

    fun setPlayerAnalytics(playerAnalytics: PlayerAnalytics?) {
        this.playerAnalytics = playerAnalytics
    }

    /**
     * Ads run at default parameters and content at the chosen speed; parameters are written only
     * when they differ from the target.
     */
    private fun syncPlaybackParams() {
        localPlayer?.run {
            if (isPlayingAd) {
                if (playbackParameters != adsPlaybackParams) {
                    playbackParameters = adsPlaybackParams
                }
            } else {
                if (playbackParameters != videoPlaybackParameters) {
                    playbackParameters = videoPlaybackParameters
                }
            }
        }
    }

    /**
     * The ad overlay is visible only while an ad plays; nothing happens without a local player or
     * an attached ad group.
     */
    private fun syncAdsView() {
        localPlayer?.run {
            PlayerLog.LOGD(LOG_TAG, "syncAdsView: isPlayingAd - $isPlayingAd")
            if (isPlayingAd) {
                adsUiManager.adViewGroup?.visibility = View.VISIBLE
            } else {
                adsUiManager.adViewGroup?.visibility = View.GONE
            }
        }
    }

    /**
     * Starts or restarts the ticker while playing and stops it when idle or ended. A paused or
     * buffering player leaves an existing ticker running, and nothing happens without a listener.
     */
    private fun updateProgress() {
        val positionListener = progressUpdateListener ?: return
        val player = currentPlayer ?: run {
            stopProgressUpdates()
            return
        }
        val playbackState = player.playbackState
        if (player.isPlaying) {
            runProgressUpdates(positionListener, player)
        } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            stopProgressUpdates()
        }
    }

    /**
     * Reports content position and duration on the controller's main scope until cancelled; a null
     * scope means no job starts.
     */
    private fun runProgressUpdates(positionListener: PlaybackPositionListener, player: Player) {
        progressUpdateJob?.cancel()
        progressUpdateJob = controllerScope?.launch {
            while (isActive) {
                positionListener.contentPositionChanged(
                    positionMs = player.contentPosition,
                    durationMs = player.contentDuration
                )
                // report more often when playback is faster
                val speed = player.playbackParameters.speed.takeIf { it > 0 } ?: 1F
                // The interval scales with speed: at 2.0 it is 500 ms and at 0.5 it is 2000 ms. A
                // speed of 0 or below counts as 1, and an interval rounding to 0 falls back to
                // 1000 ms.
                val delayMs = (PROGRESS_UPDATES_DELAY / speed)
                    .toLong()
                    .takeIf { it > 0 } ?: PROGRESS_UPDATES_DELAY
                delay(delayMs)
            }
        }
    }

    private fun stopProgressUpdates() {
        progressUpdateJob?.cancel()
    }


    /**
     * Builds one IMA loader on first request and returns it for every later item until
     * releaseAdsLoader. It turns off debug mode, auto-plays ad breaks, uses Polish ("pl") for the
     * ad UI language and limits ad media loading to 15,000 ms.
     */
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
        if (adsLoader == null) {
            PlayerLog.LOGD(LOG_TAG, "Preparing ads loader")
            val imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
            imaSdkSettings.run {
                setDebugMode(false)
                setAutoPlayAdBreaks(true)
                setLanguage("pl")
            }

            val builder = ImaAdsLoader.Builder(context)
                .setMediaLoadTimeoutMs(ADS_MEDIA_LOAD_TIMEOUT)
                .setImaSdkSettings(imaSdkSettings)

            // Only the listener present at build time is attached.
            adsListener?.let {
                builder.setAdEventListener(it)
            }
            adsLoader = builder.build()
        }
        return adsLoader
    }

    /** listener for getting events from ImaAdsLoader */
    private var adsListener: AdEvent.AdEventListener? = null

    /** seek to begin of player */
    fun seekToBegin() {
        // Seeks to 0 in the current window of whichever player is current.
        currentPlayer?.seekTo(0)
    }

    /** seek to default position - live point*/
    fun seekToDefaultPosition() {
        currentPlayer?.seekToDefaultPosition()
    }

    /**
     * Builds a [PlaybackController] with the default track selector, VAST decoder page, Widevine
     * check and the consent string a CMP keeps in the default shared preferences.
     */
    class Builder(private val context: Context) {
        private var playerAnalytics: PlayerAnalytics? = null
        private var adsListener: AdEvent.AdEventListener? = null

        fun setPlayerAnalytics(playerAnalytics: PlayerAnalytics?): Builder = apply {
            this.playerAnalytics = playerAnalytics
        }

        fun setAdsListener(listener: AdEvent.AdEventListener?): Builder = apply {
            adsListener = listener
        }

        /**
         * The consent string is read from the app's default shared preferences on each
         * provideTCString call, returning null when absent. Analytics and ads listener are applied
         * after construction through the controller's setters.
         */
        fun build(): PlaybackController {
            val tcStringProvider = object : TCStringProvider {
                override fun provideTCString(): String? = context
                    .getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                    .getString(IAB_TC_STRING_KEY, null)
            }
            return PlaybackController(
                context,
                PlayerParams(context.applicationContext),
                VastDecoderUrlProvider.DefaultProvider,
                WidevineDrmSupportVerifier(),
                tcStringProvider
            ).also {
                it.setPlayerAnalytics(playerAnalytics)
                it.setAdsListener(adsListener)
            }
        }
    }

    companion object {
        val LOG_TAG = PlayerLog.makeLogTag("PlaybackController")
        /** Where a CMP keeps the IAB TCF consent string. */
        const val IAB_TC_STRING_KEY = "IABTCF_TCString"
        /**
         * The body length must exceed this for isVastValid to accept decoded VAST.
         */
        const val MIN_VALID_VAST_LENGTH = 50
        const val KEY_PLAYBACK_STATE = "PLAYBACK_STATE"
        /**
         * IMA ad media load timeout, in milliseconds.
         */
        const val ADS_MEDIA_LOAD_TIMEOUT = 15000
        /**
         * Base progress interval in milliseconds at normal speed, divided by the playback speed.
         */
        const val PROGRESS_UPDATES_DELAY = 1000L
    }

    /**
     * Called from the progress ticker on the main scope; the default body ignores updates.
     */
    interface PlaybackPositionListener {

        /**
         * called when new playback position set in player
         *
         * @param positionMs current position from the start of media
         * @param durationMs full duration of media, equals [C.TIME_UNSET] if duration is not set yet
         */
        fun contentPositionChanged(positionMs: Long, durationMs: Long) {}
    }

    /** Playback state listener */
    interface Listener : Player.Listener {
        /**
         * called when cast is connected
         */
        fun onCastConnected() {}

        /**
         * called when cast is disconnected
         */
        fun onCastDisconnected() {}

        /**
         * called when player is released and there is no longer any playback content in player.
         *
         * @param playbackPositionMs content position at the moment of release. Player is released in case if listener
         * wants to persist copy of this value.
         * @param playbackDurationMs full duration of media. Player is released in case if listener
         * wants to persist copy of this value.
         */
        fun onPlayerReleased(playbackPositionMs: Long, playbackDurationMs: Long) {}
    }

}
