/*
 * Fans each player event out to a default analytics and a Gemius analytics, in that order, as one
 * analyzer. Some overrides (setVideoMetadata, playEvent, closeEvent, fixedFirstPlayEvent) call the
 * base PlayerAnalyticsAnalyzer before forwarding, while the rest only log and forward. Video
 * metadata goes only to delegates that also implement PlayerAnalyticsInitializer. If a delegate
 * throws, forEach stops, so the delegates after it miss that event.
 */
package pl.zalsavan.stream.data.analytics.player

import com.google.android.exoplayer2.PlaybackException
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.player.gemius.GemiusPlayerAnalytics
import pl.zalsavan.player.playback.model.StreamInfo
import pl.zalsavan.stream.data.analytics.VideoAdMetadata

/**
 * A dispatcher for player analytics that routes all analytics events to multiple PlayerAnalytics implementations.
 *
 * This class is responsible for delegating analytics events to a collection of PlayerAnalytics instances.
 * It implements the Composite pattern to provide a unified interface for multiple analytics providers.
 *
 * @property playerAnalytics A thread-safe collection of PlayerAnalytics implementations that will receive events
 */
class PlayerAnalyticsDispatcher @Inject constructor(
    defaultPlayerAnalytics: DefaultPlayerAnalytics,
    gemiusPlayerAnalytics: GemiusPlayerAnalytics,
) : PlayerAnalyticsAnalyzer() {
    // Store all analytics instances in a thread-safe collection
    val playerAnalytics: Collection<ExtendedPlayerAnalytics> = CopyOnWriteArrayList<ExtendedPlayerAnalytics>().apply {
        // The add order fixes the dispatch order: default first, then Gemius. The copy-on-write
        // list lets forEach iterate a snapshot even if the list changes during dispatch, and the
        // field is typed as a read-only Collection.
        add(defaultPlayerAnalytics)
        add(gemiusPlayerAnalytics)
    }

    /**
     * The base analyzer receives the metadata first. Then only delegates that implement
     * PlayerAnalyticsInitializer get it, and null is passed through unchanged.
     */
    override fun setVideoMetadata(videoMetadata: VideoMetadata?) {
        logcat(LogPriority.DEBUG) { "setVideoMetadata: $videoMetadata" }
        super.setVideoMetadata(videoMetadata)
        playerAnalytics.filterIsInstance<PlayerAnalyticsInitializer>().forEach {
            it.setVideoMetadata(videoMetadata)
        }
    }

    /**
     * The base class is not called here, so this event reaches only the delegates.
     */
    override fun firstPlayContentEvent(eventInfo: StreamInfo) {
        playerAnalytics.forEach { it.firstPlayContentEvent(eventInfo) }
    }

    override fun pauseEvent(eventInfo: StreamInfo) {
        playerAnalytics.forEach { it.pauseEvent(eventInfo) }
    }

    override fun completeEvent(eventInfo: StreamInfo) {
        playerAnalytics.forEach { it.completeEvent(eventInfo) }
    }

    override fun bufferEvent(eventInfo: StreamInfo) {
        playerAnalytics.forEach { it.bufferEvent(eventInfo) }
    }

    override fun seekEvent(eventInfo: StreamInfo) {
        playerAnalytics.forEach { it.seekEvent(eventInfo) }
    }

    override fun playFromBeginningEvent() {
        logcat(LogPriority.VERBOSE) { "playFromBeginningEvent" }
        playerAnalytics.forEach { it.playFromBeginningEvent() }
    }

    override fun seekToBeginningEvent() {
        logcat(LogPriority.VERBOSE) { "seekToBeginningEvent" }
        playerAnalytics.forEach { it.seekToBeginningEvent() }
    }

    /**
     * super runs before the log and the fan-out, so the base analyzer handles the play before any
     * delegate does.
     */
    override fun playEvent(eventInfo: StreamInfo) {
        super.playEvent(eventInfo)

        logcat(LogPriority.VERBOSE) { "playEvent eventInfo=$eventInfo" }
        playerAnalytics.forEach { it.playEvent(eventInfo) }
    }

    /**
     * Unlike playEvent, the log comes before super; the base analyzer still runs before the
     * delegates.
     */
    override fun closeEvent(eventInfo: StreamInfo) {
        logcat(LogPriority.VERBOSE) { "closeEvent eventInfo=$eventInfo" }
        super.closeEvent(eventInfo)
        playerAnalytics.forEach { it.closeEvent(eventInfo) }
    }

    override fun fullscreenModeChangeEvent(isFullscreen: Boolean) {
        logcat(LogPriority.VERBOSE) { "fullscreenModeChangeEvent isFullscreen=$isFullscreen" }
        playerAnalytics.forEach { it.fullscreenModeChangeEvent(isFullscreen) }
    }

    override fun subtitleOnOffEvent(isEnabled: Boolean?) {
        logcat(LogPriority.VERBOSE) { "subtitleOnOffEvent isEnabled=$isEnabled" }
        playerAnalytics.forEach { it.subtitleOnOffEvent(isEnabled) }
    }

    /**
     * The base analyzer handles the fixed first play before the delegates receive it.
     */
    override fun fixedFirstPlayEvent(eventInfo: StreamInfo) {
        logcat(LogPriority.VERBOSE) { "fixedFirstPlayEvent eventInfo=$eventInfo" }
        super.fixedFirstPlayEvent(eventInfo)
        playerAnalytics.forEach { it.fixedFirstPlayEvent(eventInfo) }
    }

    /**
     * Player errors are forwarded under a different callback name, playerErrorEvent, and this path
     * neither logs nor calls super.
     */
    override fun onPlayerError(error: PlaybackException) {
        playerAnalytics.forEach { it.playerErrorEvent(error) }
    }

    /**
     * The percentile is passed on unchanged; no range check happens here.
     */
    override fun percentileWatchedEvent(percentile: Int) {
        logcat(LogPriority.VERBOSE) { "percentileWatchedEvent percentile=$percentile" }
        playerAnalytics.forEach { it.percentileWatchedEvent(percentile) }
    }

    override fun onCastConnected() {
        logcat(LogPriority.VERBOSE) { "onCastConnected" }
        playerAnalytics.forEach { it.onCastConnected() }
    }

    /**
     * Only the event name is logged; the ad metadata goes to the delegates but not into the log.
     */
    override fun onAdStart(videoAdMetadata: VideoAdMetadata) {
        logcat(LogPriority.VERBOSE) { "onAdStart" }
        playerAnalytics.forEach { it.onAdStart(videoAdMetadata) }
    }

    override fun onAdComplete(videoAdMetadata: VideoAdMetadata) {
        logcat(LogPriority.VERBOSE) { "onAdComplete" }
        playerAnalytics.forEach { it.onAdComplete(videoAdMetadata) }
    }

    override fun onAdClick(videoAdMetadata: VideoAdMetadata) {
        logcat(LogPriority.VERBOSE) { "onAdClick" }
        playerAnalytics.forEach { it.onAdClick(videoAdMetadata) }
    }
}
