/*
 * Describes one stream format returned by the server: its URL, its MIME type, its audio, video and
 * total bitrates, and adaptive and downloadable flags. Every field is required and non-null when
 * read from JSON.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamDataFormatPojo(
    @Json(name = "adaptive") val adaptive: Boolean,
    @Json(name = "audioBitrate") val audioBitrate: Long,
    @Json(name = "downloadable") val downloadable: Boolean,
    @Json(name = "mimeType") val mimeType: String,
    @Json(name = "totalBitrate") val totalBitrate: Long,
    @Json(name = "url") val url: String,
    @Json(name = "videoBitrate") val videoBitrate: Long
)
