/*
 * Carries one playable stream variant as a Parcelable: its URL, MIME type and three bitrates.
 * StreamSourceData parcels a list of these by calling writeToParcel and CREATOR directly, so the
 * field order here sets the layout of each list entry.
 */
package pl.zalsavan.krainaAbc.domain.model.video

import android.os.Parcel
import android.os.Parcelable

data class StreamData(
    val url: String,
    val mimeType: String,
    val totalBitrate: Long,
    val videoBitrate: Long,
    val audioBitrate: Long
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(mimeType)
        // The bitrates are non-nullable Longs, so they are written without any presence flag.
        out.writeLong(totalBitrate)
        out.writeLong(videoBitrate)
        out.writeLong(audioBitrate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamData> = object : Parcelable.Creator<StreamData> {
            override fun createFromParcel(`in`: Parcel): StreamData {
                return StreamData(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readLong()
                )
            }

            override fun newArray(size: Int): Array<StreamData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
