package pl.zalsavan.stream.data.model

import pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource.toDomainModel
import pl.zalsavan.krainaAbc.domain.model.video.StreamSourceData
import pl.zalsavan.player.playback.model.Sources
import pl.zalsavan.player.playback.model.VideoSource

/**
 * A missing formats list becomes an empty list and a missing timeShift becomes false, so the
 * domain model never holds null for either. videoId, mimeType, status, url and userIp are not
 * carried over.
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

/**
 * One VideoSource per format, with totalBitrate used as the bandwidth.
 */
fun StreamSourceData.createSources() = Sources(
        videoFormats.map {
            VideoSource(
                    mimeType = it.mimeType,
                    bandwidth = it.totalBitrate,
                    url = it.url
            )
        },
        durationSec = durationSec,
        vastUrl = vastUrl,
        subtitlesUrl = subtitlesUrl,
        timeShiftEnabled = timeShiftEnabled
)
