/*
 * Callback with an empty default. FixedSimplePlayerAnalytics fires it once per session.
 */
package pl.zalsavan.stream.data.analytics.player

import pl.zalsavan.player.playback.model.StreamInfo

interface FixedPlayerFirstPlayEventListener {
    fun fixedFirstPlayEvent(eventInfo: StreamInfo) {}
}
