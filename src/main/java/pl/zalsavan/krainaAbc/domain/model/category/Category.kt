/*
 * Holds one category's id, type, title, optional color, images and animation, and lets it pass
 * between Android components as a Parcelable. writeToParcel lays the fields out in a fixed order,
 * and each nullable field is preceded by an int flag: 0 for null, 1 for present. The Parcel
 * constructor, reached through CREATOR, must read them back in exactly that order. Empty gives a
 * placeholder value.
 */
package pl.zalsavan.krainaAbc.domain.model.category

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.Animation
import pl.zalsavan.krainaAbc.domain.model.Image

data class Category(
    val id: Int,
    val type: CategoryType,
    val title: String,
    val color: Int?,
    val image: Image?,
    val imageLogo: Image?,
    val animation: Animation?,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel wrote them, so a mismatch would misalign every
     * later read. valueOf throws if the stored name matches no constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        CategoryType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Image.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Image.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcelableCreator<Animation>().createFromParcel(parcel)
        },
    )

    /**
     * Leaves out color, images and animation, so two categories that print alike can still differ.
     */
    override fun toString(): String = "Category(id=$id, type=$type, title='$title')"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Written as the enum name, not its key, to match valueOf in the Parcel constructor.
        parcel.writeString(type.name)
        parcel.writeString(title)
        // A color of 65280 writes 1 then 65280, while null writes only 0.
        if (color == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(color)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (imageLogo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageLogo.writeToParcel(parcel, flags)
        }
        if (animation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            animation.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Placeholder with id -1, UNKNOWN type, an empty title and every optional field null.
         */
        val Empty =
            Category(
                id = -1,
                type = CategoryType.UNKNOWN,
                title = "",
                color = null,
                image = null,
                imageLogo = null,
                animation = null,
            )

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel) = Category(parcel)

                override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
            }
    }
}
