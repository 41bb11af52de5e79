/*
 * Models a stream's playback-controls setup as a parcelable sealed type: live keeps the given
 * time-shift flag, while catch-up is one shared object with time shift fixed to true.
 */
package pl.zalsavan.stream.presentation.ui.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PlaybackControlsConfig : Parcelable {

    abstract val timeShift: Boolean

    override fun toString(): String = "PlaybackControlsConfig(timeShift=$timeShift)"

    @Parcelize
    data class Live(override val timeShift: Boolean) : PlaybackControlsConfig()

    @Parcelize
    object Catchup : PlaybackControlsConfig() {
        override val timeShift = true

        override fun toString(): String = "Catchup(timeShift=$timeShift)"
    }

    companion object {
        fun create(timeShift: Boolean, isLive: Boolean): PlaybackControlsConfig {
            // The timeShift argument only matters for live streams, so create(false, false) still
            // yields Catchup with timeShift true.
            return when (isLive) {
                true -> Live(timeShift = timeShift)
                else -> Catchup
            }
        }
    }
}
