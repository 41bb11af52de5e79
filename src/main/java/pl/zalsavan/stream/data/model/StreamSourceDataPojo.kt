/*
 * Holds the stream source response decoded by Moshi and maps it to the domain StreamSourceData,
 * which is in turn converted into the player's Sources. Values the response class does not carry,
 * such as the VAST URL, subtitles URL and image, are supplied by the caller when mapping.
 */
package pl.zalsavan.stream.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.StreamDataFormatPojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.toDomainModel
import pl.zalsavan.krainaAbc.domain.model.video.StreamSourceData
import pl.zalsavan.player.playback.model.Sources
import pl.zalsavan.player.playback.model.VideoSource

@JsonClass(generateAdapter = true)
data class StreamSourceDataPojo(
    @Json(name = "videoId") val videoId: String,
    @Json(name = "adaptive") val adaptive: Boolean,
    @Json(name = "ads_enabled") val adsEnabled: Boolean,
    @Json(name = "countryIsDefault") val countryIsDefault: Boolean,
    @Json(name = "distribution_model") val distributionModel: String?,
    @Json(name = "duration") val duration: Long,
    @Json(name = "formats") val streamDataFormatPojos: List<StreamDataFormatPojo>?,
    @Json(name = "live") val live: Boolean,
    @Json(name = "timeShift") val timeShift: Boolean?,
    @Json(name = "mimeType") val mimeType: String,
    @Json(name = "status") val status: String,
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String,
    @Json(name = "userIp") val userIp: String?
)

/**
 * A missing formats list becomes an empty list and a missing timeShift becomes false. The title
 * passed in is used, not the response's own title field. Fields such as url, mimeType and status
 * are not carried over.
 */
fun StreamSourceDataPojo.toDomainModel(
        vastUrl: String? = null,
        subtitlesUrl: String? = null,
        title: String? = null,
        subtitle: String? = null,
        imagePojo: ImagePojo? = null
): StreamSourceData =
        StreamSourceData(
                streamDataFormatPojos?.map { it.toDomainModel() } ?: emptyList(),
                live,
                duration,
                adsEnabled,
                timeShift ?: false,
                subtitlesUrl,
                vastUrl,
                title,
                subtitle,
                imagePojo?.toDomainModel()
        )

internal fun StreamSourceData.createSources() = Sources(
        videoFormats.map {
            // Each format keeps only its mime type, total bitrate and URL.
            VideoSource(
                    mimeType = it.mimeType,
                    totalBitrate = it.totalBitrate,
                    url = it.url
            )
        },
        mediaDurationSec = durationSec,
        vastUrl = vastUrl,
        subtitlesUrl = subtitlesUrl,
        timeShiftEnabled = timeShiftEnabled
)
