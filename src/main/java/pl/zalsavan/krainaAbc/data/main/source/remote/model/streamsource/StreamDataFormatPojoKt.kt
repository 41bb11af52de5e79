/*
 * Maps a stream format to the domain StreamData, keeping the URL, the MIME type and the three
 * bitrates and dropping the adaptive and downloadable flags.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import pl.zalsavan.krainaAbc.domain.model.video.StreamData

fun StreamDataFormatPojo.toDomainModel(): StreamData = StreamData(
    url = url,
    totalBitrate = totalBitrate,
    videoBitrate = videoBitrate,
    audioBitrate = audioBitrate,
    mimeType = mimeType
)
