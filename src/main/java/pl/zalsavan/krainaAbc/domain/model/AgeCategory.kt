/*
 * Holds an inclusive age range that can be built from two backend flags and parcelled as two ints.
 * The range and label are derived in the constructor, so they are rebuilt rather than parcelled.
 */
package pl.zalsavan.krainaAbc.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.ranges.ClosedRange

data class AgeCategory(val start: Int, val endInclusive: Int) : Parcelable {
    val range: ClosedRange<Int> = start..endInclusive
    /**
     * For example, AgeCategory(3, 6) gives "3-6", and MAX gives "0-2147483647".
     */
    val label = "${range.start}-${range.endInclusive}"

    override fun describeContents(): Int = 0

    /**
     * The write order is start, then endInclusive. createFromParcel depends on this order because
     * Kotlin evaluates arguments left to right.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(endInclusive)
    }

    companion object {
        /**
         * A null flag counts as false. Both flags true gives 3..10, and neither gives MAX.
         */
        fun fromBackendFlags(targetAgeThreeSix: Boolean?, targetAgeSevenTen: Boolean?): AgeCategory {
            return when {
                targetAgeThreeSix == true && targetAgeSevenTen == true -> AgeCategory(3, 10)
                targetAgeThreeSix == true -> AgeCategory(3, 6)
                targetAgeSevenTen == true -> AgeCategory(7, 10)
                else -> MAX
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AgeCategory> {
            override fun createFromParcel(parcel: Parcel): AgeCategory {
                return AgeCategory(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<AgeCategory?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This is the fallback when no flag is true, and the default age category for BaseWebsite.
         */
        val MAX = AgeCategory(0, Int.MAX_VALUE)
    }
}
