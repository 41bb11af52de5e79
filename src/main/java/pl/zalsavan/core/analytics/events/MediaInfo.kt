/*
 * Mutable holder of a media item's id, duration and descriptive labels.
 */
package pl.zalsavan.core.analytics.events

class MediaInfo(
    var id: Long?,
    var duration: Long?,
    var title: String? = null,
    var series: String? = null,
    var typology: String? = null,
)
