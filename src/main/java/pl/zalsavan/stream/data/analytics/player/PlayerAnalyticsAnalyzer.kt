/*
 * Collects player, ad and track-selection callbacks and turns them into higher-level analytics
 * events. ExoPlayer onEvents batches decide seek-to-beginning and play-from-beginning events,
 * while IMA ad events become start, click and complete reports tagged with whether sound was on.
 * Position updates go to a lazily built PercentileWatchedProvider, which calls back with
 * percentile milestones. The firstContentPlay flag ties things together: playEvent clears it on
 * the first non-ad play and closeEvent sets it again, which also gates playFromBeginningEvent. A
 * distinct-until-changed property delegate makes track-selection and subtitle changes fire only on
 * real changes.
 */
package pl.zalsavan.stream.data.analytics.player

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import kotlin.math.sign
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.player.playback.model.StreamInfo
import pl.zalsavan.player.playback.trackselection.TrackSelections
import pl.zalsavan.stream.data.analytics.toAdMetadata

open class PlayerAnalyticsAnalyzer :
    FixedSimplePlayerAnalytics(),
    ExtendedPlayerAnalytics,
    AdEvent.AdEventListener,
    PlayerAnalyticsInitializer {

    protected var startWatchingTimestampMillis: Long? = null
        private set

    protected var volume: Float? = null
        private set

    protected var videoMetadata: VideoMetadata? = null
        private set

    /**
     * Null metadata clears track selections. Live metadata takes its duration from durationSec,
     * with a missing value turned into 0 and so an empty milestone table.
     */
    override fun setVideoMetadata(videoMetadata: VideoMetadata?) {
        when {
            videoMetadata == null -> trackSelections = null
            videoMetadata.isLive -> percentileWatchedProvider.durationMs = (videoMetadata.durationSec ?: 0) * 1000L
        }
        this.videoMetadata = videoMetadata
    }

    protected var firstContentPlay = true
        private set

    protected var isPlayingAd: Boolean? = null

    @VisibleForTesting
    protected var trackSelections: TrackSelections? by observableDistinctUntilChanged(null) {
            _,
            _,
            newValue,
        ->
        subtitlesEnabled = newValue?.subtitlesEnabled
    }

    /**
     * subtitleOnOffEvent fires only for a non-null value that differs from the previous one.
     */
    protected var subtitlesEnabled: Boolean? by observableDistinctUntilChanged(null) {
            _,
            _,
            newValue,
        ->
        newValue?.let(::subtitleOnOffEvent)
    }

    /**
     * A granularity of 10 yields milestones 10 through 90, reported back to this analyzer.
     */
    private val percentileWatchedProvider: PercentileWatchedProvider by lazy {
        PercentileWatchedProvider(10, this)
    }

    override fun playEvent(eventInfo: StreamInfo) {
        super<FixedSimplePlayerAnalytics>.playEvent(eventInfo)
        // A null isPlayingAd, before any onEvents call, counts as not playing an ad, so the
        // first-play event can fire on the first play.
        if (firstContentPlay && isPlayingAd != true) {
            firstContentPlay = false
            firstPlayContentEvent(eventInfo)
        }
    }

    override fun closeEvent(eventInfo: StreamInfo) {
        super<FixedSimplePlayerAnalytics>.closeEvent(eventInfo)
        // Resetting lets the next session report its first content play again.
        firstContentPlay = true
    }

    override fun fixedFirstPlayEvent(eventInfo: StreamInfo) {
        // elapsedRealtime is monotonic and keeps counting during sleep, so later differences are
        // not affected by wall-clock changes.
        startWatchingTimestampMillis = SystemClock.elapsedRealtime()
    }

    override fun trackSelectionChangeEvent(trackSelections: TrackSelections) {
        logcat(LogPriority.DEBUG) { "trackSelectionChangeEvent trackSelections=$trackSelections" }
        this.trackSelections = trackSelections
    }

    override fun contentPositionChanged(positionMs: Long, durationMs: Long) {
        percentileWatchedProvider.contentPositionChanged(positionMs, durationMs)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        val contentPosition = player.contentPosition
        // Stored for playEvent, which uses it to avoid treating an ad's play as the first content
        // play.
        isPlayingAd = player.isPlayingAd

        // All three event ids must appear in one batch, with content at most 1000 ms in.
        if (
            events.contains(5) &&
            events.contains(8) &&
            events.contains(12) &&
            contentPosition <= 1000
        ) {
            seekToBeginningEvent()
        }

        // Needs both ids in one batch, content within the first 1000 ms, and no content play yet.
        if (
            events.contains(2) &&
            events.contains(3) &&
            firstContentPlay &&
            contentPosition <= 1000
        ) {
            playFromBeginningEvent()
        }
    }

    override fun onVolumeChanged(volume: Float) {
        this.volume = volume
    }

    // TODO: What about Abandoned and Error?
    override fun onAdEvent(adEvent: AdEvent?) {
        if (adEvent == null) return
        when (adEvent.type) {
            AdEvent.AdEventType.AD_PROGRESS -> {
                /*
                There is no need to log AD_PROGRESS events.
                 */
            }
            AdEvent.AdEventType.STARTED -> {
                val metadata = adEvent.toAdMetadata(
                    hasSound = volume?.sign == 1f,
                )
                logcat(LogPriority.DEBUG) { "onAdEvent STARTED: adEvent=$adEvent adData=${adEvent.adData}" }
                onAdStart(metadata)
            }
            AdEvent.AdEventType.CLICKED -> {
                val metadata = adEvent.toAdMetadata(
                    hasSound = volume?.sign == 1f,
                )
                logcat(LogPriority.DEBUG) { "onAdEvent CLICKED: adEvent=$adEvent adData=${adEvent.adData} " }
                onAdClick(metadata)
            }
            AdEvent.AdEventType.COMPLETED -> {
                val metadata = adEvent.toAdMetadata(
                    hasSound = volume?.sign == 1f,
                )
                logcat(LogPriority.DEBUG) { "onAdEvent COMPLETED: adEvent=$adEvent adData=${adEvent.adData}" }
                onAdComplete(metadata)
            }
            else -> logcat(LogPriority.VERBOSE) { "onAdEvent: $adEvent adData=${adEvent.adData}" }
        }
    }
}

/**
 * Wraps ObservableProperty so the value is always stored, but onChange runs only when the old and
 * new values differ by equals.
 */
inline fun <T> observableDistinctUntilChanged(
    initialValue: T,
    crossinline onChange: (property: KProperty<*>, oldValue: T, newValue: T) -> Unit,
): ReadWriteProperty<Any?, T> {
    return object : ObservableProperty<T>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            if (oldValue != newValue) onChange(property, oldValue, newValue)
        }
    }
}
