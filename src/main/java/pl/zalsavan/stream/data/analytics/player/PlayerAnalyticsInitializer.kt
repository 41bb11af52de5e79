package pl.zalsavan.stream.data.analytics.player

import pl.zalsavan.analytics.VideoMetadata

/**
 * This interface can be implemented for PlayerAnalytics classes that require video metadata to correctly report data to an external library.
 *
 */
interface PlayerAnalyticsInitializer {
    /**
     * Provide video metadata. This metadata could be needed to initialize player analytics.
     *
     * @param videoMetadata video metadata
     */
    fun setVideoMetadata(videoMetadata: VideoMetadata?)
}
