/*
 * Maps video metadata to MediaInfo: a non-numeric id such as "abc" becomes null, duration widens
 * to Long, and series and typology are always null.
 */
package pl.zalsavan.analytics.player.gemius

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.core.analytics.events.MediaInfo

internal object AnalyticsMediaInfoFactory {

    fun createFrom(video: VideoMetadata): MediaInfo = MediaInfo(
        id = video.id.toLongOrNull(),
        duration = video.durationSec?.toLong(),
        title = video.title,
        series = null,
        typology = null,
    )
}
