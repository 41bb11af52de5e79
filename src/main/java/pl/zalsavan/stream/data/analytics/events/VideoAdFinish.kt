/*
 * Reports a "video_commercials_finish" ad event by adding a subtitles flag and the ad watching
 * time to the VideoAdEvent parameters and key set.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.stream.data.analytics.VideoAdMetadata
import pl.zalsavan.stream.data.analytics.events.base.VideoAdEvent

class VideoAdFinish(
    video: VideoMetadata,
    videoAdMetadata: VideoAdMetadata,
    private val subtitlesEnabled: Boolean? = null,
    private val watchedTimeSec: Int? = null,
) : VideoAdEvent("video_commercials_finish", video, videoAdMetadata) {
    /**
     * Both entries are always present, holding null when the defaults are left, and they override
     * parent entries with the same keys.
     */
    override fun buildParametersMap() = super.buildParametersMap() + mapOf(
        "subtitles" to subtitlesEnabled,
        "commercials_watching_time" to watchedTimeSec,
    )

    /**
     * Set plus ignores keys the parent already declares, so the result holds each key once.
     */
    override fun getEventDefinition() =
        super.getEventDefinition() + "subtitles" + "commercials_watching_time"
}
