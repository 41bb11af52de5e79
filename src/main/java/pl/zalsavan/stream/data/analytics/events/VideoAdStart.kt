/*
 * Reports a "video_commercials" ad event by adding a "subtitles" flag to the parameters and key
 * set that VideoAdEvent builds.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.stream.data.analytics.VideoAdMetadata
import pl.zalsavan.stream.data.analytics.events.base.VideoAdEvent

class VideoAdStart(
    video: VideoMetadata,
    videoAdMetadata: VideoAdMetadata,
    private val subtitlesEnabled: Boolean? = null,
) : VideoAdEvent("video_commercials", video, videoAdMetadata) {
    /**
     * The right-hand map wins on a shared key; the flag, null by default, is still put in as a
     * null entry.
     */
    override fun buildParametersMap() = super.buildParametersMap() +
            mapOf("subtitles" to subtitlesEnabled)

    override fun getEventDefinition() = super.getEventDefinition() + "subtitles"
}
