/*
 * Reports video progress, adding a "subtitles" flag to the VideoEvent parameters; its event name
 * depends on the percentile passed in.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent
import pl.zalsavan.stream.data.analytics.Constants

class VideoProgressPercentileEvent(
    video: VideoMetadata,
    percentile: Int,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent(Constants.Event.Name.VideoProgressPercentile(percentile).name(), video) {
    override fun buildParametersMap() = super.buildParametersMap() +
            mapOf("subtitles" to subtitlesEnabled)

    override fun getEventDefinition() = super.getEventDefinition() + "subtitles"
}
