/*
 * Reports a "video_details" event for a Video and also exposes that Video as a public property.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.events.base.VideoEvent
import pl.zalsavan.krainaAbc.domain.model.video.Video

class ScreenVideoDetailsEvent(
    val occurrence: Video,
) : VideoEvent("video_details", occurrence)
