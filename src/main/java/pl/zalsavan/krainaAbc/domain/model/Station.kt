/*
 * Holds a station's ids, code, optional name, images and background colour, and lets it travel
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel share one
 * field order; nullable fields are prefixed with a 0/1 presence flag, and images are nested inline
 * in Image's own parcel format.
 */
package pl.zalsavan.krainaAbc.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Station(
        val id: String,
        val type: String,
        val name: String?,
        val image: Image?,
        val imageSelected: Image?,
        val code: String,
        val videoId: Int,
        val cmsId: Int,
        val backgroundColor: Int?

) : Parcelable {
    class Creator : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            // Arguments are evaluated left to right, so the reads follow exactly the write order
            // in writeToParcel; any change to one side must be mirrored in the other.
            return Station(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString(),parcel.readInt().takeIf { it!=0 }?.let { Image.CREATOR.createFromParcel(parcel) },parcel.readInt().takeIf { it!=0 }?.let { Image.CREATOR.createFromParcel(parcel) }, parcel.readString()!!, parcel.readInt(),parcel.readInt(),if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Station> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(type)
            writeString(name)
            // The flag tells the reader whether an Image follows; without it a null image could
            // not be told apart from the next field.
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                image.writeToParcel(this, flags)
            }
            if (imageSelected == null) {
                writeInt(0)
            } else {
                writeInt(1)
                imageSelected.writeToParcel(this, flags)
            }
            writeString(code)
            writeInt(videoId)
            writeInt(cmsId)
            if (backgroundColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(backgroundColor)
            }

        }
    }
}
