/*
 * Immutable snapshot of playback offset, autoplay flag and video part, with a readable toString.
 */
package pl.zalsavan.core.analytics.events

class StreamInfo(
    val videoOffsetSec: Int,
    val isAutoPlay: Boolean,
    val videoPart: Int,
) {
    override fun toString(): String =
        "StreamInfo{" +
            "videoOffsetSec=" + videoOffsetSec +
            ", isAutoPlay=" + isAutoPlay +
            ", videoPart=" + videoPart +
            "}"
}
