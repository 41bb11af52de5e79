/*
 * Builds a "video_wifi_share" video event that adds a nullable subtitles flag to the inherited
 * video parameters and event definition.
 */
package pl.zalsavan.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class ChromecastStartEvent(
    video: VideoMetadata,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent("video_wifi_share",  video) {

    /**
     * The subtitles entry is included even when null, and being on the right of plus it overrides
     * any same-named base key.
     */
    override fun buildParametersMap() = super.buildParametersMap() + mapOf(
        "subtitles" to subtitlesEnabled,
    )

    override fun getEventDefinition() = super.getEventDefinition() + "subtitles"
}
