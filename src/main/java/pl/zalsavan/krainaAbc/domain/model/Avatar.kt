/*
 * Describes an avatar image whose URL is built from a pattern with width and height placeholders.
 * It is parcelled with a presence flag before each nullable dimension.
 */
package pl.zalsavan.krainaAbc.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Avatar(
    val id: Long,
    val urlPattern: String,
    val width: Int?,
    val height: Int?
) : Parcelable {

    /**
     * Replaces the literal "{height}" and "{width}" tokens, so "img/{width}x{height}" with 100 and
     * 50 becomes "img/100x50".
     */
    fun getUrl(
        width: Int,
        height: Int
    ) = urlPattern.replace("{height}", height.toString()).replace("{width}", width.toString())

    val url: String
        get() = getUrl(width ?: 0, height ?: 0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(urlPattern)
        // A nullable int is written as 0 if absent, or as 1 followed by the value. The reader
        // checks the flag before reading the value.
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Avatar> {
            override fun createFromParcel(parcel: Parcel): Avatar {
                return Avatar(
                    id = parcel.readLong(),
                    urlPattern = parcel.readString()!!,
                    width = if (parcel.readInt() == 0) null else parcel.readInt(),
                    height = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Avatar?> {
                return arrayOfNulls(size)
            }
        }
    }
}
