/*
 * A Player whose playback runs on the cast device of the current session and whose state is read
 * back from that session's RemoteMediaClient. Session events all lead to updateSession, which
 * swaps the media client, moves the status callback to the new client and tells the availability
 * listener. Each remote status update invalidates the state, and getState then rebuilds a one-item
 * playlist from the remote media info. Play and pause are sent to the device, while the requested
 * play flag is also kept locally. Everything runs on the main looper, and handleRelease undoes the
 * listener registrations made in init and updateSession.
 */
package pl.zalsavan.player.playback.cast

import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/**
 * A [Player] that plays on the cast device of the current cast session. Its state is read from the
 * session's [RemoteMediaClient]; without a session it stays idle and empty. The
 * [SessionAvailabilityListener] hears when a session starts and ends.
 */
class CastPlayer2(private val castContext: CastContext) : SimpleBasePlayer(Looper.getMainLooper()) {

    /**
     * Set by the owner; told each time updateSession moves to a different client, whether to a
     * client or to none.
     */
    private var sessionAvailabilityListener: SessionAvailabilityListener? = null
    private var remoteMediaClient: RemoteMediaClient? = null
    /**
     * Kept locally because the remote status only tells paused from not paused; getState combines
     * both, and the flag is still shown when there is no session.
     */
    private var localPlayWhenReady = false

    private val mediaClientCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            // Each remote status change makes the base player call getState again and report
            // differences to its listeners.
            invalidateState()
        }
    }

    /**
     * Every event, including failures and suspensions, just rereads the current session, so the
     * player always follows the session manager rather than the session passed in.
     */
    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) = updateSession()
        override fun onSessionStarted(session: CastSession, sessionId: String) = updateSession()
        override fun onSessionStartFailed(session: CastSession, error: Int) = updateSession()
        override fun onSessionEnding(session: CastSession) = updateSession()
        override fun onSessionEnded(session: CastSession, error: Int) = updateSession()
        override fun onSessionResuming(session: CastSession, sessionId: String) = updateSession()
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = updateSession()
        override fun onSessionResumeFailed(session: CastSession, error: Int) = updateSession()
        override fun onSessionSuspended(session: CastSession, reason: Int) = updateSession()
    }

    init {
        castContext.sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
        // Picks up a session that was already running when the player was created.
        updateSession()
    }

    val isCastSessionAvailable: Boolean
        get() = remoteMediaClient != null

    fun setSessionAvailabilityListener(listener: SessionAvailabilityListener?) {
        sessionAvailabilityListener = listener
    }

    /** Plays [item] on the cast device from [positionMs], or from its default position if negative. */
    fun loadItem(item: MediaQueueItem, positionMs: Long) {
        // Does nothing without a session; the item is not kept for a later session.
        remoteMediaClient?.let { client ->
            if (positionMs < 0) {
                // Without a position, the receiver starts from the item's default position.
                client.queueLoad(arrayOf(item), 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null)
            } else {
                client.queueLoad(arrayOf(item), 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, positionMs, null)
            }
        }
    }

    private fun updateSession() {
        val client = castContext.sessionManager.currentCastSession?.remoteMediaClient
        // Identity check: repeated events for the same client do nothing, so the callback is not
        // registered twice and the listener is not told twice.
        if (client === remoteMediaClient) return
        // The callback is removed from the old client before the swap, so stale status updates
        // cannot invalidate this player.
        remoteMediaClient?.unregisterCallback(mediaClientCallback)
        remoteMediaClient = client
        client?.registerCallback(mediaClientCallback)
        // The state is refreshed before the listener is told, so a listener that reads the player
        // sees the new session.
        invalidateState()
        if (client != null) {
            sessionAvailabilityListener?.onCastSessionAvailable()
        } else {
            sessionAvailabilityListener?.onCastSessionUnavailable()
        }
    }

    override fun getState(): State {
        val client = remoteMediaClient
        // The command set is fixed and does not depend on the session.
        val commands = Player.Commands.Builder()
            .addAll(
                Player.COMMAND_PLAY_PAUSE, Player.COMMAND_STOP, Player.COMMAND_RELEASE,
                Player.COMMAND_GET_CURRENT_MEDIA_ITEM, Player.COMMAND_GET_TIMELINE
            )
            .build()
        val builder = State.Builder().setAvailableCommands(commands)
        val mediaInfo = client?.mediaInfo
        // With no session, or nothing loaded yet, the player reports an empty idle state that
        // carries only the local play flag.
        if (client == null || mediaInfo == null) {
            return builder.setPlayWhenReady(localPlayWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST).build()
        }
        // Loading and buffering map to buffering, and playing and paused both map to ready; an
        // idle receiver counts as ended only when its idle reason is finished, otherwise as idle.
        val playbackState = when (client.playerState) {
            MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> Player.STATE_BUFFERING
            MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_PAUSED -> Player.STATE_READY
            else -> if (client.idleReason == MediaStatus.IDLE_REASON_FINISHED) Player.STATE_ENDED else Player.STATE_IDLE
        }
        // A duration of zero or less, as with a live stream, becomes TIME_UNSET; 120000 ms becomes
        // 120000000 µs below.
        val durationMs = client.streamDuration.takeIf { it > 0 } ?: C.TIME_UNSET
        // The content id is the item's uid; the URI prefers the content URL, so a tokenizer id
        // does not hide the real stream address.
        val item = MediaItemData.Builder(mediaInfo.contentId)
            .setMediaItem(MediaItem.Builder().setUri(mediaInfo.contentUrl ?: mediaInfo.contentId).build())
            .setDurationUs(if (durationMs == C.TIME_UNSET) C.TIME_UNSET else durationMs * 1000)
            .setIsSeekable(mediaInfo.streamType != MediaInfo.STREAM_TYPE_LIVE)
            .setIsDynamic(mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE)
            .build()
        return builder
            .setPlaylist(listOf(item))
            .setCurrentMediaItemIndex(0)
            .setPlaybackState(playbackState)
            .setPlayWhenReady(
                client.playerState != MediaStatus.PLAYER_STATE_PAUSED && localPlayWhenReady,
                PLAY_WHEN_READY_CHANGE_REASON_REMOTE
            )
            .setContentPositionMs { client.approximateStreamPosition }
            .build()
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        // Stored even with no session, so the empty state still shows what was last requested.
        localPlayWhenReady = playWhenReady
        remoteMediaClient?.let { if (playWhenReady) it.play() else it.pause() }
        // Returns at once; the remote play or pause is not awaited, and the next status update
        // corrects the state.
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        remoteMediaClient?.stop()
        return Futures.immediateVoidFuture()
    }

    override fun handleRelease(): ListenableFuture<*> {
        // Undoes the registration made in init and drops the client, so no further session or
        // status events reach this player.
        castContext.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
        remoteMediaClient?.unregisterCallback(mediaClientCallback)
        remoteMediaClient = null
        sessionAvailabilityListener = null
        return Futures.immediateVoidFuture()
    }
}
