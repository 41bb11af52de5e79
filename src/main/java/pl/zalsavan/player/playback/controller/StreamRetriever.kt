package pl.zalsavan.player.playback.controller

import pl.zalsavan.player.playback.controller.exception.EmptySourcesException
import pl.zalsavan.player.playback.controller.exception.UnsupportedMediaException
import pl.zalsavan.player.playback.model.Mp4VideoStream
import pl.zalsavan.player.playback.model.Sources
import pl.zalsavan.player.playback.model.VideoStream

/** Picks the stream to play out of the given sources. */
internal interface StreamRetriever {
    @Throws(EmptySourcesException::class, UnsupportedMediaException::class)
    fun getBestStream(sources: Sources): VideoStream
}

/**
 * Adaptive formats come first (DASH, then HLS, then Smooth Streaming), MP4 last; among sources of
 * the chosen type the highest bitrate wins. An MP4 stream keeps every MP4 source as a quality.
 */
internal class StreamRetrieverImpl : StreamRetriever {

    override fun getBestStream(sources: Sources): VideoStream {
        if (sources.videoFormats.isEmpty()) throw EmptySourcesException()

        val mimeType = PREFERRED_MIME_TYPES.firstOrNull { mimeType ->
            sources.videoFormats.any { it.mimeType.equals(mimeType, ignoreCase = true) }
        } ?: throw UnsupportedMediaException(sources.videoFormats.map { it.mimeType })

        val ofType = sources.videoFormats.filter { it.mimeType.equals(mimeType, ignoreCase = true) }
        val best = ofType.maxBy { it.totalBitrate }
        return if (mimeType == MP4) {
            Mp4VideoStream.from(best, ofType, sources.mediaDurationSec, sources.vastUrl, sources.subtitlesUrl)
        } else {
            VideoStream(best, sources.mediaDurationSec, sources.vastUrl, sources.subtitlesUrl)
        }
    }

    private companion object {
        const val MP4 = "video/mp4"
        val PREFERRED_MIME_TYPES = listOf(
            "application/dash+xml",
            "application/x-mpegurl",
            "application/vnd.ms-ss",
            MP4
        )
    }
}
