/*
 * Maps incoming MIME types through a swappable interface; the default rewrites a few streaming and
 * MP4 types to another spelling and returns anything else unchanged.
 */
package pl.zalsavan.player.utils

internal interface MimetypeMapper {
    fun map(mimeType: String): String

    companion object {
        val default = object : MimetypeMapper {
            override fun map(mimeType: String): String {
                var mimeType = mimeType
                // Matching is exact and case-sensitive, so for example application/X-MPEGURL
                // passes through unchanged.
                mimeType = when (mimeType) {
                    "application/vnd.ms-ss" -> "application/vnd.ms-sstr+xml"
                    "application/x-mpegurl" -> "application/x-mpegURL"
                    "application/dash+xml" -> "application/dash+xml"
                    "video/mp4" -> "application/mp4"
                    else -> mimeType
                }
                return mimeType
            }
        }
    }
}
