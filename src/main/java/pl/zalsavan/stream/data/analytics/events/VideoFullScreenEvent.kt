/*
 * Reports a "video_full_screen" event by adding a "subtitles" flag to the VideoEvent parameters
 * and key set.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class VideoFullScreenEvent(
    video: VideoMetadata,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent("video_full_screen", video) {
    /**
     * The key set and the map each gain "subtitles", keeping the declared keys equal to the keys
     * sent.
     */
    override fun getEventDefinition() = super.getEventDefinition() + "subtitles"

    override fun buildParametersMap() = super.buildParametersMap() +
            mapOf("subtitles" to subtitlesEnabled)
}
