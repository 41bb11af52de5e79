package pl.zalsavan.stream.data.analytics.player

import pl.zalsavan.player.playback.model.StreamInfo

/**
 * Reports the first play event only once until the player is closed.
 */
abstract class FixedSimplePlayerAnalytics : SimplePlayerAnalytics, FixedPlayerFirstPlayEventListener {
    protected var firstPlayEvent = true
        private set

    override fun playEvent(eventInfo: StreamInfo) {
        if (firstPlayEvent) {
            // The flag is cleared before the callback, so a re-entrant playEvent cannot report
            // twice.
            firstPlayEvent = false
            fixedFirstPlayEvent(eventInfo)
        }
    }

    override fun closeEvent(eventInfo: StreamInfo) {
        // Re-arms the first-play report for the next session.
        firstPlayEvent = true
    }
}
