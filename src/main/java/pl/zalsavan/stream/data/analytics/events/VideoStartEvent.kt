/*
 * Reports a "video_start" event by adding a "subtitles" flag to the parameters and key set that
 * VideoEvent builds.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class VideoStartEvent(
    video: VideoMetadata,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent("video_start", video) {
    override fun getEventDefinition() = super.getEventDefinition() + "subtitles"

    /**
     * A null flag is kept as a null "subtitles" entry that overrides any parent entry with that
     * key.
     */
    override fun buildParametersMap() = super.buildParametersMap() +
            mapOf("subtitles" to subtitlesEnabled)
}
