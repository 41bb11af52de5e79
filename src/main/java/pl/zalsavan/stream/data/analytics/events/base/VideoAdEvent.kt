/*
 * Base for ad events. It adds the ad's parameters to the video parameters and extends the expected
 * parameter names with ad-specific keys. Both results are computed once per instance and returned
 * unchanged on every later call.
 */
package pl.zalsavan.stream.data.analytics.events.base

import androidx.collection.arraySetOf
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.events.base.VideoEvent
import pl.zalsavan.stream.data.analytics.VideoAdMetadata

abstract class VideoAdEvent(
    name: String,
    videoMetadata: VideoMetadata,
    videoAdMetadata: VideoAdMetadata
) : VideoEvent(name, videoMetadata) {

    /**
     * Ad entries are added last, so if a key appears in both maps, the ad value replaces the video
     * one.
     */
    private val params by lazy {
        super.buildParametersMap() + videoAdMetadata.toAnalyticsParamMap()
    }

    private val parameterSet by lazy(LazyThreadSafetyMode.NONE) {
        super.getEventDefinition() +
                arraySetOf(
                    "ad_id",
                    "ad_name",
                    "ad_position",
                    "ad_length",
                    "ad_type",
                    "video_ad_config_id",
                    "video_ad_config_name",
                    "video_ad_config_ad_number",
                    "video_ad_config_ad_duration",
                    "sounds",
                    "commercials_watching_time"
                )
    }

    override fun buildParametersMap() = params
    override fun getEventDefinition(): Set<String> = parameterSet
}
