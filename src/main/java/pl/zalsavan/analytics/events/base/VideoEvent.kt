/*
 * Provides the base for video analytics events. It takes metadata directly, or converts a Video or
 * Occurrence through toAnalyticsVideoMetadata first. Parameters are produced on demand by handing
 * the metadata and a conversion lambda to getCachedParameters from Event. The event definition is
 * one companion-level key set shared by every instance.
 */
package pl.zalsavan.analytics.events.base

import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import androidx.core.util.Supplier
import kotlin.LazyThreadSafetyMode.NONE
import pl.zalsavan.analytics.VideoMetadata
import pl.zalsavan.analytics.toAnalyticsParamMap
import pl.zalsavan.analytics.toAnalyticsVideoMetadata
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence
import pl.zalsavan.krainaAbc.domain.model.video.Video
import pl.zalsavan.stream.data.analytics.events.base.Event

@Suppress("SpellCheckingInspection")
abstract class VideoEvent(
    name: String,
    video: VideoMetadata,
) : Event(name) {

    constructor(
        name: String,
        occurrence: Video,
    ) : this(name, occurrence.toAnalyticsVideoMetadata())

    constructor(
        name: String,
        occurrence: Occurrence,
    ) : this(name, occurrence.toAnalyticsVideoMetadata())

    /**
     * Each get call goes through getCachedParameters with this event's metadata; whether the
     * lambda runs again is decided there, not here.
     */
    private val parametersMapBuilder = Supplier { getCachedParameters(video) { video.toAnalyticsParamMap() } }

    override fun buildParametersMap() = parametersMapBuilder.get()

    /**
     * Subclasses extend this with plus, which returns a new set and leaves the shared companion
     * set unchanged.
     */
    override fun getEventDefinition(): Set<String> = videoParameterSet

    companion object {

        /**
         * lazy(NONE) skips locking, so simultaneous first accesses from several threads may each
         * build the set.
         */
        private val videoParameterSet: ArraySet<String> by lazy(NONE) {
            // Repeated keys collapse into one entry, so these sixteen arguments yield fifteen
            // names.
            arraySetOf(
                "age_category",
                "age_category",
                "channel",
                "episode",
                "if_live",
                "length",
                "main_category",
                "name",
                "premiere_year",
                "season",
                "sub_category_1",
                "sub_category_2",
                "sub_category_3",
                "sub_category_4",
                "video_id",
                "catchup_time",
            )
        }
    }
}
