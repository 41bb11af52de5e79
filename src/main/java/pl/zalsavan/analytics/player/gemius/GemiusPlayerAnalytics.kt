/*
 * Forwards player callbacks to one GemiusStreamAnalytics object, converting each player StreamInfo
 * into the core analytics StreamInfo. Stream analytics is initialized through init, which
 * setVideoMetadata calls with a MediaInfo and decorator built from the same metadata. Event
 * methods pass data on whether or not init has run, and first-play callbacks send nothing.
 */
package pl.zalsavan.analytics.player.gemius

import android.app.Application
import javax.inject.Inject
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.core.analytics.GemiusProgramDecorator
import pl.zalsavan.core.analytics.events.MediaInfo
import pl.zalsavan.core.analytics.gemius.GemiusStreamAnalytics
import pl.zalsavan.player.playback.model.StreamInfo
import pl.zalsavan.stream.data.analytics.player.ExtendedPlayerAnalytics
import pl.zalsavan.stream.data.analytics.player.PlayerAnalyticsInitializer

class GemiusPlayerAnalytics @Inject constructor(
    context: Application,
) : ExtendedPlayerAnalytics, PlayerAnalyticsInitializer {

    /**
     * Created once per instance; each later init call reconfigures this same object instead of
     * replacing it.
     */
    private val streamAnalytics = GemiusStreamAnalytics(context)

    fun init(mediaInfo: MediaInfo, vararg decorators: GemiusProgramDecorator) {
        streamAnalytics.init(mediaInfo, *decorators)
    }

    /**
     * Intentionally empty: nothing reaches the stream analytics for a first play.
     */
    override fun firstPlayEvent(eventInfo: StreamInfo) {
    }

    override fun playEvent(eventInfo: StreamInfo) {
        streamAnalytics.playEvent(eventInfo.map())
    }

    override fun pauseEvent(eventInfo: StreamInfo) {
        streamAnalytics.pauseEvent(eventInfo.map())
    }

    override fun completeEvent(eventInfo: StreamInfo) {
        streamAnalytics.completeEvent(eventInfo.map())
    }

    override fun bufferEvent(eventInfo: StreamInfo) {
        streamAnalytics.bufferEvent(eventInfo.map())
    }

    override fun closeEvent(eventInfo: StreamInfo) {
        streamAnalytics.closeEvent(eventInfo.map())
    }

    override fun seekEvent(eventInfo: StreamInfo) {
        streamAnalytics.seekEvent(eventInfo.map())
    }

    /**
     * Copies only offset, autoplay flag and part; the fully qualified name separates the core
     * StreamInfo from the imported player one.
     */
    private fun StreamInfo.map(): pl.zalsavan.core.analytics.events.StreamInfo = pl.zalsavan.core.analytics.events.StreamInfo(
        videoOffsetSec = videoOffsetSec,
        isAutoPlay = isAutoPlay,
        videoPart = videoPart,
    )

    override fun setVideoMetadata(videoMetadata: VideoMetadata?) {
        // Null metadata returns early without calling init, so any earlier configuration stays
        // active.
        val videoMetadata = videoMetadata ?: return

        val mediaInfo = AnalyticsMediaInfoFactory.createFrom(videoMetadata)
        val decorator = KrainaAbcGemiusDecorator(videoMetadata)

        init(mediaInfo, decorator)
    }
}
