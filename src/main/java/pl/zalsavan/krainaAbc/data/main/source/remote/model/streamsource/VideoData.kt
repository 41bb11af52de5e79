/*
 * Holds a video's stream source URL and an optional VAST URL, and makes them Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same field order, vastUrl first, or the two
 * values would be swapped on restore.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.model.streamsource

import android.os.Parcel
import android.os.Parcelable

data class VideoData(

    val vastUrl: String?,

    val streamSourceUrl: String

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(vastUrl)
        writeString(streamSourceUrl)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoData> {

            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                VideoData(
                    vastUrl = readString(),
                    streamSourceUrl = readString()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<VideoData?>(size)
        }
    }
}
