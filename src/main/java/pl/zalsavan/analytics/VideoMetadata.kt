/*
 * Builds analytics video descriptions from an Occurrence or a Video and flattens them into a map
 * under analytics key names. For an occurrence, the current clock decides between live, catchup
 * and VOD, which controls whether channel and start time are filled in. A Video is always
 * described as not live, with an "undefined" category.
 */
package pl.zalsavan.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import androidx.collection.arrayMapOf
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence
import pl.zalsavan.krainaAbc.domain.model.occurrence.OccurrenceType
import pl.zalsavan.krainaAbc.domain.model.video.Video

/**
 * paid defaults to "0" and neither builder here sets it.
 */
@Parcelize
data class VideoMetadata(
    val id: String,
    val title: String?,
    val durationSec: Int?,
    val year: Int?,
    val mainCategory: String?,
    val isLive: Boolean,
    val channel: String?,
    val startTimestamp: Long?,
    val paid: String? = "0",
) : Parcelable

fun OccurrenceType.toVideoType(isLive: Boolean) = when(this) {
    // The isLive flag matters only for OCCURRENCE; OCCURRENCE_VIDEO is always VOD.
    OccurrenceType.OCCURRENCE -> if (isLive) VideoType.LIVE else VideoType.CATCHUP
    OccurrenceType.OCCURRENCE_VIDEO -> VideoType.VOD
}

/**
 * The start counts and the end does not: with start 1000 and end 2000, 1000 is live and 2000 is
 * not.
 */
fun Occurrence.isLive(currentTimeStamp: Long) = dateStart.time <= currentTimeStamp && dateEnd.time > currentTimeStamp

fun Occurrence.toAnalyticsVideoMetadata() = from(this)

fun Video.toAnalyticsVideoMetadata() = from(this)

fun VideoMetadata.toAnalyticsParamMap(): Map<String, Any?> = buildParametersMap(this)

private fun from(occurrence: Occurrence): VideoMetadata {
    // The result depends on when it is called, since the same occurrence turns from live to
    // catchup once dateEnd passes.
    val isLive = occurrence.isLive(System.currentTimeMillis())
    val type = occurrence.type.toVideoType(isLive)
    // Only non-VOD occurrences carry a channel, "undefined" when there is no station, and a start
    // timestamp.
    val channelName = if(type != VideoType.VOD) occurrence.station?.name ?: "undefined" else null
    val startTimestamp = if(type != VideoType.VOD) occurrence.dateStart.time else null
    return VideoMetadata(
        occurrence.id,
        occurrence.title,
        occurrence.duration?.times(60),
        occurrence.program?.year,
        occurrence.program?.programType?.title ?: "undefined",
        isLive,
        channelName,
        startTimestamp,
    )
}

private fun from(occurrence: Video) = VideoMetadata(
    occurrence.id.toString(),
    occurrence.title,
    occurrence.duration,
    null,
    "undefined",
    false,
    null,
    null,
)

@Suppress("SpellCheckingInspection")
private fun buildParametersMap(video: VideoMetadata): Map<String, Any?> = arrayMapOf(
    "video_id" to video.id,
    "name" to video.title,
    "length" to video.durationSec,
    "premiere_year" to video.year,
    "main_category" to video.mainCategory,
    "if_live" to video.isLive,
    "channel" to video.channel,
    "catchup_time" to video.startTimestamp,
    "paid" to video.paid,
)
