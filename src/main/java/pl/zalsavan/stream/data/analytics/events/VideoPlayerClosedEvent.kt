/*
 * Reports a "video_player_off" event when the player closes, adding watching time and a subtitles
 * flag to the VideoEvent parameters.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent

class VideoPlayerClosedEvent(
    videoMetadata: VideoMetadata,
    private val durationSeconds: Int?,
    private val subtitlesEnabled: Boolean?,
) : VideoEvent("video_player_off", videoMetadata) {
    /**
     * Keys match the ones VideoFinishEvent sends, so both events carry watching time in the same
     * form; null values remain present as entries.
     */
    override fun buildParametersMap() = super.buildParametersMap() + mapOf(
        "watching_time" to durationSeconds,
        "subtitles" to subtitlesEnabled,
    )

    override fun getEventDefinition() =
        super.getEventDefinition() + "watching_time" + "subtitles"
}
