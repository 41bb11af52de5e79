/*
 * Reports a "video_commercials_click" ad event by adding a "subtitles" flag to whatever
 * VideoAdEvent builds from the video and ad metadata.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.stream.data.analytics.VideoAdMetadata
import pl.zalsavan.stream.data.analytics.events.base.VideoAdEvent

class VideoAdClick(
    video: VideoMetadata,
    videoAdMetadata: VideoAdMetadata,
    private val subtitlesEnabled: Boolean? = null,
) : VideoAdEvent("video_commercials_click", video, videoAdMetadata) {
    /**
     * Map plus keeps the right-hand entry on a shared key, so "subtitles" overrides any parent
     * value, and a null flag (the default) stays as a null entry.
     */
    override fun buildParametersMap() = super.buildParametersMap() +
            mapOf("subtitles" to subtitlesEnabled)

    override fun getEventDefinition() = super.getEventDefinition() + "subtitles"
}
