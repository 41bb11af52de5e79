/*
 * Models a website entry with its category, age category, optional parent id and an optional
 * current video that is itself a Website, and passes these to BaseWebsite along with the
 * category's color. As a Parcelable, writeToParcel writes fields in a fixed order with 0/1 flags
 * before nullable ones, and Creator reads them back in that order, recursing into the nested
 * Website for currentVideo.
 */
package pl.zalsavan.krainaAbc.domain.model

import android.os.Parcel
import android.os.Parcelable

import pl.zalsavan.krainaAbc.domain.model.category.Category

data class Website(
        override val id: Int,
        override val title: String,
        override val lead: String,
        override val type: String,
        override val image: Image? = null,
        override val category: Category?,
        override val url: String?,
        override val parentWebsiteId: Int?,
        override val ageCategory: AgeCategory,
        val currentVideo: Website? = null
) : BaseWebsite(id, parentWebsiteId, title, lead, type, url, image, category?.color, category, ageCategory), Parcelable {
        /** Set by the favourites list from fav events; kept out of the constructor, equality and the parcel. */
        var isFavourite: Boolean = false

        /**
         * Prints only id, type and title, so a nested currentVideo chain and the other fields stay
         * out of the string.
         */
        override fun toString(): String {
                return "Website(id=$id, type='$type', title='$title')"
        }

        class Creator : Parcelable.Creator<Website> {
                override fun createFromParcel(parcel: Parcel): Website {
                        // Reads in write order: id, title, lead, type, flagged image, flagged
                        // category, url, flagged parent id, age category with no flag, then a
                        // flagged currentVideo via this same CREATOR.
                        return Website(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt().takeIf { it != 0 }?.let {Image.CREATOR.createFromParcel(parcel) }, parcel.readInt().takeIf { it != 0 }?.let { Category.CREATOR.createFromParcel(parcel) }, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), AgeCategory.CREATOR.createFromParcel(parcel),parcel.readInt().takeIf { it != 0 }?.let { CREATOR.createFromParcel(parcel) })
                }

                override fun newArray(size: Int): Array<Website?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Website> = Creator()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        writeInt(id)
                        writeString(title)
                        writeString(lead)
                        writeString(type)
                        if (image == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                image.writeToParcel(this, flags)
                        }
                        if (category == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                category.writeToParcel(this, flags)
                        }
                        writeString(url)
                        if (parentWebsiteId == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                writeInt(parentWebsiteId)
                        }
                        // Written without a presence flag because ageCategory is non-null; the
                        // reader calls AgeCategory.CREATOR directly at this point.
                        ageCategory.writeToParcel(this, flags)
                        // Nesting recurses once per level of currentVideo, so the parcel grows
                        // with the length of that chain.
                        if (currentVideo == null) {
                                writeInt(0)
                        } else {
                                writeInt(1)
                                currentVideo.writeToParcel(this, flags)
                        }
                }
        }
}
