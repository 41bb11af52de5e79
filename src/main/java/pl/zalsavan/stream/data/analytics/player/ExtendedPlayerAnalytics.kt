/*
 * Combines the playback controller listeners with the simple analytics, ad, first-play, percentile
 * and UI-mode listener contracts into a single interface. It adds player-specific callbacks with
 * empty defaults, so implementations override only the callbacks they report.
 */
package pl.zalsavan.stream.data.analytics.player

import com.google.android.exoplayer2.PlaybackException
import pl.zalsavan.player.playback.controller.PlaybackController
import pl.zalsavan.player.playback.model.StreamInfo
import pl.zalsavan.player.playback.trackselection.TrackSelections

interface ExtendedPlayerAnalytics : PlaybackController.Listener,
    PlaybackController.PlaybackPositionListener,
    SimplePlayerAnalytics,
    AdEventListener,
    FixedPlayerFirstPlayEventListener,
    PercentileWatchedListener,
    UiModeListener {
    fun firstPlayContentEvent(eventInfo: StreamInfo) {}
    fun seekToBeginningEvent() {}
    fun playFromBeginningEvent() {}
    fun subtitleOnOffEvent(isEnabled: Boolean?) {}
    fun trackSelectionChangeEvent(trackSelections: TrackSelections) {}
    fun playerErrorEvent(error: PlaybackException) {}
}
