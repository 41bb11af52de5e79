/*
 * Callback with an empty default; DefaultPlayerAnalytics turns each percentile into a progress
 * event.
 */
package pl.zalsavan.stream.data.analytics.player

interface PercentileWatchedListener {
    fun percentileWatchedEvent(percentile: Int) {}
}
