/*
 * Parcels a program type's id, type and title. Program nests it in its own parcel form:
 * writeToParcel writes the three strings in order, and CREATOR reads them back in the same order.
 */
package pl.zalsavan.krainaAbc.domain.model.program

import android.os.Parcel
import android.os.Parcelable

data class ProgramType(
    val id: String,
    val type: String,
    val title: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramType> = object : Parcelable.Creator<ProgramType> {
            // Any of the three strings read back as null makes its !! throw a
            // NullPointerException.
            override fun createFromParcel(`in`: Parcel): ProgramType {
                return ProgramType(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProgramType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
