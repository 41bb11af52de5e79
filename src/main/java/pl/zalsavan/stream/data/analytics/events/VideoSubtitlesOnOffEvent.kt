/*
 * Adds a "subtitles" parameter to the video event's map and expected keys; a null subtitle state
 * is still sent as a null value.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class VideoSubtitlesOnOffEvent(
    video: VideoMetadata,
    private val subtitlesEnabled: Boolean?
) : VideoEvent(name = "video_subtitles", video) {
    override fun buildParametersMap() = super.buildParametersMap() + ("subtitles" to subtitlesEnabled)
    override fun getEventDefinition(): Set<String> =
        super.getEventDefinition() + "subtitles"
}
