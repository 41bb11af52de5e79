/*
 * Holds the window index, position and play-when-ready flag needed to resume playback, and can be
 * stored in a Parcel. A state is resumable only when its window index is set.
 */
package pl.zalsavan.player.playback.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.exoplayer2.C

data class PlaybackState(val resumeStateWindow: Int,
                         val resumeStatePosition: Long,
                         val playWhenReady: Boolean): Parcelable {

    fun hasValidPosition() = resumeStateWindow != C.INDEX_UNSET

    override fun describeContents(): Int = 0

    /**
     * The boolean is written as 1 or 0. createFromParcel must read the int, long and int in this
     * same order, and any non-zero value reads back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resumeStateWindow)
        parcel.writeLong(resumeStatePosition)
        parcel.writeInt(if (playWhenReady) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlaybackState> {
        override fun createFromParcel(parcel: Parcel) =
            PlaybackState(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<PlaybackState?> {
            return arrayOfNulls(size)
        }
    }
}
