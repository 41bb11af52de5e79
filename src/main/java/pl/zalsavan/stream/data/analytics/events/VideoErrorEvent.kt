/*
 * Reports a "video_error" event, adding the numeric error code as "error_type" and a subtitles
 * flag to the VideoEvent parameters.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class VideoErrorEvent(
    video: VideoMetadata,
    private val errorCode: Int?,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent("video_error", video) {
    /**
     * Unlike the fixed-string login and register errors, "error_type" here holds the nullable Int
     * code, and a null is kept as an entry.
     */
    override fun buildParametersMap() = super.buildParametersMap() + mapOf(
        "error_type" to errorCode,
        "subtitles" to subtitlesEnabled,
    )

    override fun getEventDefinition() =
        super.getEventDefinition() + "error_type" + "subtitles"
}
