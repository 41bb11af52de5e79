/*
 * Start position and auto-play flag for loading media; the default leaves the position unset.
 */
package pl.zalsavan.player.playback.model

import com.google.android.exoplayer2.C

data class LoadOptions(val positionMs: Long, val autoPlay: Boolean) {
    companion object {
        val default = LoadOptions(C.TIME_UNSET, true)
        const val POSITION_BEGIN_MS = 1L
    }
}
