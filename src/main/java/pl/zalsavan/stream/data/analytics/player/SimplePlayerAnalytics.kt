/*
 * Gives no-op bodies for seven stream callbacks, so an implementation overrides only the events it
 * reports and silently ignores the rest.
 */
package pl.zalsavan.stream.data.analytics.player

import pl.zalsavan.player.analytics.PlayerAnalytics
import pl.zalsavan.player.playback.model.StreamInfo

/**
 * PlayerAnalytics with empty default implementations of the stream events.
 *
 */
interface SimplePlayerAnalytics : PlayerAnalytics {
    /**
     * Without an override, every callback below simply discards its StreamInfo.
     */
    override fun firstPlayEvent(eventInfo: StreamInfo) {
    }

    override fun playEvent(eventInfo: StreamInfo) {
    }

    override fun pauseEvent(eventInfo: StreamInfo) {
    }

    override fun bufferEvent(eventInfo: StreamInfo) {
    }

    override fun seekEvent(eventInfo: StreamInfo) {
    }

    override fun closeEvent(eventInfo: StreamInfo) {
    }

    override fun completeEvent(eventInfo: StreamInfo) {
    }
}
