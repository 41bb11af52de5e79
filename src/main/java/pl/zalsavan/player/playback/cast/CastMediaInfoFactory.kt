/*
 * Turns a media description and a video stream into the queue item a cast receiver loads. The
 * title, plus the subtitle and image when present, go into movie metadata. The tokenizer URL, when
 * given, replaces the source URL as content id, while the content URL stays the direct source.
 * Live streams are marked live and get no duration; on-demand streams get their duration in
 * milliseconds. A non-null time-shift flag travels as custom JSON data, and the item autoplays.
 */
package pl.zalsavan.player.playback.cast

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import org.json.JSONObject
import pl.zalsavan.player.playback.model.MediaDescription
import pl.zalsavan.player.playback.model.VideoStream

/**
 * Builds the queue item a cast receiver plays for [stream]. Where a tokenizer url is given the
 * receiver resolves the stream from it, so it becomes the content id.
 */
internal class CastMediaInfoFactory(
    private val mediaDescription: MediaDescription,
    private val stream: VideoStream,
    private val castTokenizerUrl: String? = null,
    private val timeShiftEnabled: Boolean? = null,
) {
    fun create(): MediaQueueItem {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, mediaDescription.title)
            // Optional fields are added only when present, so the receiver never gets null
            // entries.
            mediaDescription.subtitle?.let { putString(MediaMetadata.KEY_SUBTITLE, it) }
            mediaDescription.imageUrl?.let { addImage(WebImage(Uri.parse(it))) }
        }
        val source = stream.videoSource
        val mediaInfo = MediaInfo.Builder(castTokenizerUrl ?: source.url)
            .setContentUrl(source.url)
            .setContentType(source.mimeType)
            .setStreamType(if (mediaDescription.isLive) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .apply {
                // Seconds become milliseconds, so 90 becomes 90000; for live streams the duration
                // is dropped even when one is known.
                stream.mediaDurationSec?.takeUnless { mediaDescription.isLive }?.let { setStreamDuration(it * 1000) }
                // Custom data is attached only when the flag is set, as a JSON object whose only
                // key is timeShiftEnabled.
                timeShiftEnabled?.let { setCustomData(JSONObject().put("timeShiftEnabled", it)) }
            }
            .build()
        // Autoplay makes the receiver start playback as soon as the item loads.
        return MediaQueueItem.Builder(mediaInfo).setAutoplay(true).build()
    }
}
