/*
 * Declares playback lifecycle callbacks for play, pause, seek, buffer, complete and close, each
 * receiving a StreamInfo for the stream.
 */
package pl.zalsavan.core.analytics

import pl.zalsavan.core.analytics.events.StreamInfo

interface StreamAnalytics {

    fun playEvent(eventInfo: StreamInfo)

    fun pauseEvent(eventInfo: StreamInfo)

    fun seekEvent(eventInfo: StreamInfo)

    fun bufferEvent(eventInfo: StreamInfo)

    fun completeEvent(eventInfo: StreamInfo)

    fun closeEvent(eventInfo: StreamInfo)
}
