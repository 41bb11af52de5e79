/*
 * Wraps one position in a Parcelable data class, so two keys with the same index compare equal and
 * the key can be written to and rebuilt from a Parcel.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list

import android.os.Parcel
import android.os.Parcelable

data class PagingPlaceholderKey(private val index: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagingPlaceholderKey> = object : Parcelable.Creator<PagingPlaceholderKey> {
            override fun createFromParcel(parcel: Parcel): PagingPlaceholderKey {
                // The single `readInt` mirrors the single `writeInt`, so any field added later
                // must be written and read in the same order.
                return PagingPlaceholderKey(parcel.readInt())
            }

            override fun newArray(size: Int): Array<PagingPlaceholderKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
