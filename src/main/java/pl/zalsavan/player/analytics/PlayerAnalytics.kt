package pl.zalsavan.player.analytics

import pl.zalsavan.player.playback.model.StreamInfo

/**
 * Stream events the playback controller reports while a local player plays.
 */
interface PlayerAnalytics {
    fun firstPlayEvent(eventInfo: StreamInfo)

    fun playEvent(eventInfo: StreamInfo)

    fun pauseEvent(eventInfo: StreamInfo)

    fun bufferEvent(eventInfo: StreamInfo)

    fun seekEvent(eventInfo: StreamInfo)

    fun closeEvent(eventInfo: StreamInfo)

    fun completeEvent(eventInfo: StreamInfo)
}
