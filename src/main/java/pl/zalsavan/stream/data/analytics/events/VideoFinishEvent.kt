/*
 * Reports a "video_finish" event, adding watching time and a subtitles flag to the parameters and
 * key set that VideoEvent builds.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class VideoFinishEvent(
    video: VideoMetadata,
    private val durationSeconds: Int?,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent("video_finish", video) {
    /**
     * durationSeconds goes out as "watching_time" as given; null values still appear as entries,
     * and these keys override any parent entries with the same names.
     */
    override fun buildParametersMap() = super.buildParametersMap() + mapOf(
        "watching_time" to durationSeconds,
        "subtitles" to subtitlesEnabled,
    )

    override fun getEventDefinition() =
        super.getEventDefinition() + "watching_time" + "subtitles"
}
