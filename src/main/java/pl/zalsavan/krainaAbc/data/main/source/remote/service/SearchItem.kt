/*
 * Holds one search result as a Parcelable so it can be passed through Android parcels.
 * writeToParcel writes the fields in a fixed order, and Creator reads them back in that same
 * order, so both methods must change together. The companion exposes a shared placeholder instance
 * and the CREATOR field.
 */
package pl.zalsavan.krainaAbc.data.main.source.remote.service

import android.os.Parcel
import android.os.Parcelable
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.domain.model.Image
import pl.zalsavan.krainaAbc.domain.model.category.Category

data class SearchItem(
        val id: Int,
        val type: String,
        val title: String,
        val image: Image?,
        val category: Category,
        val ageCategory: AgeCategory,
) : Parcelable {

    companion object {
        /**
         * Placeholder with id -1, empty strings, no image, Category.Empty and AgeCategory.MAX,
         * returned by getEmpty.
         */
        private val Empty = SearchItem(
            id = -1,
            type = "",
            title = "",
            image = null,
            category = Category.Empty,
            ageCategory = AgeCategory.MAX,
        )

        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel machinery looks up
         * by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchItem> = Creator()

        fun getEmpty() = Empty
    }

    class Creator : Parcelable.Creator<SearchItem> {
        override fun createFromParcel(parcel: Parcel) = SearchItem(
            id = parcel.readInt(),
            type = requireNotNull(parcel.readString()) {"Type is null"},
            title = requireNotNull(parcel.readString()) {"Title is null"},
            image = if (parcel.readInt() == 0)
                null else Image.CREATOR.createFromParcel(parcel),
            category = Category.CREATOR.createFromParcel(parcel),
            ageCategory = AgeCategory.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<SearchItem?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        dest.writeString(title)
        // The 0/1 flag lets the reader tell a missing image apart from image data.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        category.writeToParcel(dest, flags)
        ageCategory.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0
}
