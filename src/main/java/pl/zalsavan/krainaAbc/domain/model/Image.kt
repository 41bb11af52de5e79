/*
 * Describes an image by id, optional size and a URL pattern with {width} and {height} placeholders
 * that is filled in to build concrete URLs. As a Parcelable, writeToParcel writes id, pattern,
 * then each size as a presence flag and value, and Creator reads them back in that same order.
 */
package pl.zalsavan.krainaAbc.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Image(
        val id: String,
        val urlPattern: String,
        val width: Int?,
        val height: Int?
) : Parcelable {

    /**
     * Substitutes both placeholders, e.g. pattern "img/{width}x{height}" with 300, 200 gives
     * "img/300x200"; a pattern without them is returned unchanged.
     */
    fun getUrl(width: Int, height: Int): String {
        return urlPattern.replace("{height}", height.toString()).replace("{width}", width.toString())
    }

    /**
     * Uses the stored size, with 0 for a missing width or height.
     */
    val url: String
        get() = getUrl(width ?: 0, height ?: 0)

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Each nullable Int is written as a presence flag followed by the value
            return Image(parcel.readString()!!, parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(urlPattern)
            if (width == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(width)
            }
            if (height == null){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(height)
            }

        }
    }
}
