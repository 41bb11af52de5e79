/*
 * Offset, auto-play flag and part number of a stream, with a compact string form for logs.
 */
package pl.zalsavan.player.playback.model

data class StreamInfo(val videoOffsetSec: Int, val isAutoPlay: Boolean, val videoPart: Int) {

    override fun toString(): String {
        return "StreamInfo{videoOffsetSec=$videoOffsetSec, isAutoPlay=$isAutoPlay, videoPart=$videoPart}"
    }
}
