/*
 * Defines a website item with nullable fields that is written to and read from a Parcel. Each
 * nullable field is written as a presence flag plus its payload, and the nested Image, Category
 * and AgeCategory are written inline. CREATOR must read the fields in exactly the order
 * writeToParcel writes them.
 */
package pl.zalsavan.krainaAbc.domain.model

import android.os.Parcel
import android.os.Parcelable
import pl.zalsavan.krainaAbc.domain.model.category.Category

/**
 * Most properties are open, so subclasses may override them. color is not open.
 */
open class BaseWebsite(
    open val id: Int,
    open val parentWebsiteId: Int?,
    open val title: String,
    open val lead: String,
    open val type: String,
    open val url: String?,
    open val image: Image?,
    val color: Int?,
    open val category: Category?,
    open val ageCategory: AgeCategory = AgeCategory.MAX
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Copying the open property into a local lets the null check smart-cast. An overridable
        // getter could return a different value on a second read.
        val parentWebsiteId = this.parentWebsiteId
        if (parentWebsiteId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentWebsiteId)
        }
        parcel.writeString(title)
        parcel.writeString(lead)
        parcel.writeString(type)
        parcel.writeString(url)
        val image = this.image
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The image is written inline rather than wrapped, so the reader must call
            // Image.CREATOR at this same position.
            image.writeToParcel(parcel, flags)
        }
        if (color == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color)
        }
        val category = this.category
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category.writeToParcel(parcel, flags)
        }

        // No flag is written here because ageCategory is never null; it is always two ints.
        ageCategory.writeToParcel(parcel, flags)
    }

    companion object {
        /**
         * Empty uses Category.Empty, not null, so its parcel carries the category flag 1.
         */
        val Empty = BaseWebsite(-1, null, "", "", "", null, null, null, Category.Empty, AgeCategory.MAX)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseWebsite> {
            // The read order is id, the parent flag and value, title, lead, type, url, the image
            // flag and data, the color flag and value, the category flag and data, then
            // ageCategory. This always constructs a plain BaseWebsite.
            override fun createFromParcel(parcel: Parcel): BaseWebsite {
                return BaseWebsite(
                    id = parcel.readInt(),
                    parentWebsiteId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    title = parcel.readString()!!,
                    lead = parcel.readString()!!,
                    type = parcel.readString()!!,
                    url = parcel.readString(),
                    image = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                    color = if (parcel.readInt() == 0) null else parcel.readInt(),
                    category = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
                    ageCategory = AgeCategory.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<BaseWebsite?> {
                return arrayOfNulls(size)
            }
        }
    }
}
