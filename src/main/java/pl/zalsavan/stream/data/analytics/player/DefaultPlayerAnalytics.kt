/*
 * Turns playback, ad, cast and UI-mode callbacks into video analytics events and hands them to the
 * dispatcher. It keeps the current video metadata set through setVideoMetadata, the
 * elapsedRealtime timestamps of first content play and of ad start, and the last reported subtitle
 * state. Every event goes through one of two private helpers, which drop the event while no
 * metadata is set. The second helper also converts an elapsed time in milliseconds into seconds.
 * Metadata must therefore be set before callbacks can produce any events.
 */
package pl.zalsavan.stream.data.analytics.player

import android.os.SystemClock
import com.google.android.exoplayer2.PlaybackException
import javax.inject.Inject
import kotlin.math.roundToInt
import pl.zalsavan.analytics.AnalyticsDispatcher
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.ChromecastStartEvent
import pl.zalsavan.analytics.events.base.VideoEvent
import pl.zalsavan.player.playback.model.StreamInfo
import pl.zalsavan.stream.data.analytics.VideoAdMetadata
import pl.zalsavan.stream.data.analytics.events.VideoAdClick
import pl.zalsavan.stream.data.analytics.events.VideoAdFinish
import pl.zalsavan.stream.data.analytics.events.VideoAdStart
import pl.zalsavan.stream.data.analytics.events.VideoErrorEvent
import pl.zalsavan.stream.data.analytics.events.VideoFinishEvent
import pl.zalsavan.stream.data.analytics.events.VideoFullScreenEvent
import pl.zalsavan.stream.data.analytics.events.VideoPlayFromBeginningEvent
import pl.zalsavan.stream.data.analytics.events.VideoPlayerClosedEvent
import pl.zalsavan.stream.data.analytics.events.VideoProgressPercentileEvent
import pl.zalsavan.stream.data.analytics.events.VideoStartEvent
import pl.zalsavan.stream.data.analytics.events.VideoSubtitlesOnOffEvent

/**
 * Class transforms [pl.zalsavan.player.playback.controller.PlaybackController.Listener] events into [VideoEvent]s
 */
class DefaultPlayerAnalytics @Inject constructor(
    private val analyticsDispatcher: AnalyticsDispatcher
) : ExtendedPlayerAnalytics, PlayerAnalyticsInitializer {
    /**
     * Set only through setVideoMetadata. While it is null, every event is skipped.
     */
    protected var videoMetadata: VideoMetadata? = null
        private set
    /**
     * Uses elapsedRealtime, a monotonic clock that wall-clock changes do not affect, so the
     * differences computed from it stay valid.
     */
    protected var startWatchingTimestampMs: Long? = null
        private set
    /**
     * Null until firstPlayContentEvent has run. Otherwise it holds the milliseconds elapsed since
     * then, recomputed on every read.
     */
    protected val diffStartFinishWathingMs: Long?
        get() = startWatchingTimestampMs?.let { SystemClock.elapsedRealtime() - it }
    protected var startWatchingAd: Long? = null
        private set
    protected val diffStartFinishWathingAdMs: Long?
        get() = startWatchingAd?.let { SystemClock.elapsedRealtime() - it }

    /**
     * The latest subtitle state, attached to every event that is sent after it is set.
     */
    protected var subtitlesEnabled: Boolean? = null
        private set

    override fun setVideoMetadata(metadata: VideoMetadata?) {
        videoMetadata = metadata
    }

    /**
     * The timestamp is recorded even when no metadata is set yet, so later finish and close events
     * still measure from this moment.
     */
    override fun firstPlayContentEvent(eventInfo: StreamInfo) {
        startWatchingTimestampMs = SystemClock.elapsedRealtime()
        videoMetadata?.let {
            sendAnalyticsEvent(::VideoStartEvent)
        }
    }

    /**
     * If firstPlayContentEvent never ran, the watched duration is sent as null.
     */
    override fun completeEvent(eventInfo: StreamInfo) {
        sendAnalyticsEvent(diffStartFinishWathingMs, ::VideoFinishEvent)
    }

    /**
     * The state is stored before sending, so this event and all later ones carry the new value.
     */
    override fun subtitleOnOffEvent(isEnabled: Boolean?) {
        subtitlesEnabled = isEnabled
        sendAnalyticsEvent(::VideoSubtitlesOnOffEvent)
    }

    override fun playFromBeginningEvent() {
        sendAnalyticsEvent(::VideoPlayFromBeginningEvent)
    }

    override fun playerErrorEvent(error: PlaybackException) {
        sendAnalyticsEvent { metadata, subtitlesEnabled ->
            VideoErrorEvent(metadata, error.errorCode, subtitlesEnabled)
        }
    }

    /**
     * Only switching into fullscreen is reported; leaving fullscreen sends nothing.
     */
    override fun fullscreenModeChangeEvent(isFullscreen: Boolean) {
        if (isFullscreen)
            sendAnalyticsEvent(::VideoFullScreenEvent)

    }

    /**
     * Runs the ExtendedPlayerAnalytics default closeEvent first, then reports how long the content
     * was watched.
     */
    override fun closeEvent(eventInfo: StreamInfo) {
        super<ExtendedPlayerAnalytics>.closeEvent(eventInfo)
        sendAnalyticsEvent(diffStartFinishWathingMs, ::VideoPlayerClosedEvent)

    }

    override fun percentileWatchedEvent(percentile: Int) {
        sendAnalyticsEvent { metadata, subtitlesEnabled ->
            VideoProgressPercentileEvent(metadata, percentile, subtitlesEnabled)
        }
    }

    /**
     * Marks the ad start so that onAdComplete can measure how long the ad ran.
     */
    override fun onAdStart(videoAdMetadata: VideoAdMetadata) {
        startWatchingAd = SystemClock.elapsedRealtime()
        sendAnalyticsEvent { metadata, subtitlesEnabled ->
            VideoAdStart(metadata, videoAdMetadata, subtitlesEnabled)
        }
    }

    /**
     * The ad duration is truncated by integer division: 2999 ms becomes 2 s. The content helper
     * rounds instead, turning 2999 ms into 3 s.
     */
    override fun onAdComplete(videoAdMetadata: VideoAdMetadata) {
        sendAnalyticsEvent { metadata, subtitlesEnabled ->
            VideoAdFinish(
                metadata,
                videoAdMetadata,
                subtitlesEnabled,
                diffStartFinishWathingAdMs?.let { (it / 1000).toInt() }
            )
        }
    }

    override fun onAdClick(videoAdMetadata: VideoAdMetadata) {
        sendAnalyticsEvent { metadata, subtitlesEnabled ->
            VideoAdClick(metadata, videoAdMetadata, subtitlesEnabled)
        }
    }

    override fun onCastConnected() {
        sendAnalyticsEvent(::ChromecastStartEvent)
    }

    /**
     * The producer runs only when metadata is present, so no event object is built for an unknown
     * video.
     */
    private fun sendAnalyticsEvent(eventProducer: (metadata: VideoMetadata, subtitlesEnabled: Boolean?) -> VideoEvent) {
        val metadata = videoMetadata ?: return // skip if unknown video
        analyticsDispatcher.sendEvent(eventProducer(metadata, subtitlesEnabled))
    }

    private fun sendAnalyticsEvent(
        timeFromStartWatchingMs: Long?,
        eventProducer: (metadata: VideoMetadata, diffStartFinishWathingSeconds: Int?, subtitlesEnabled: Boolean?) -> VideoEvent
    ) {
        // Rounds to the nearest second, for example 2600 ms becomes 3 and 2400 ms becomes 2. A
        // null elapsed time stays null.
        val diffStartFinishWathingSeconds = timeFromStartWatchingMs?.let { (it * 0.001).roundToInt() }
        videoMetadata?.let { metadata ->
            analyticsDispatcher.sendEvent(eventProducer(metadata, diffStartFinishWathingSeconds, subtitlesEnabled))
        }
    }
}
