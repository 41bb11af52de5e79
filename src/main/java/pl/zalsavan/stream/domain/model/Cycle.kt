/*
 * A parcelable cycle with an id, an optional logo image and a title. writeToParcel stores the id,
 * then a 1 or 0 presence flag, then the image only when it is present, then the title. The parcel
 * constructor reads back that same sequence, so the two must change together.
 */
package pl.zalsavan.stream.domain.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import pl.zalsavan.krainaAbc.domain.model.Image

data class Cycle(
        val id: String,
        val imageLogo: Image?,
        val title: String
) : Parcelable {

    /**
     * readString()!! throws if the parcel holds a null where the id or title belongs, and any
     * nonzero flag means that an Image follows.
     */
    @SuppressLint("ParcelClassLoader")
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (imageLogo != null) {
            parcel.writeInt(1)
            imageLogo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cycle> {
            override fun createFromParcel(parcel: Parcel) = Cycle(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Cycle>(size)
        }
    }
}
