/*
 * Parcelable UI model for one tile card, built from a BaseWebsite. The nullable Compose Color
 * field goes through ColorParceler. It writes an int flag, 0 for null and 1 otherwise, followed by
 * the color's packed value as a long only when the flag is 1.
 */
package pl.zalsavan.krainaAbc.presentation.screens.categories.category

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import pl.zalsavan.krainaAbc.domain.model.AgeCategory
import pl.zalsavan.krainaAbc.domain.model.Image

/**
 * Default(Tile) element. Represents [BaseWebsite]
 */
@Parcelize
data class DefaultCardItemUiModel(
    val id: Int,
    val imageModel: Image?,
    val title: String,
    val lead: String,
    // Written with ColorParceler, as Parcelize has no direct support for Color
    val color: @WriteWith<ColorParceler> Color?,
    val type: String,
    val parentId: Int?,
    val ageCategory: AgeCategory,
) : Parcelable

private object ColorParceler : Parceler<Color?> {
    /**
     * Reads in the same order that write uses: the flag first, then the long only when the flag is
     * nonzero. Changing either side alone would misread the parcel.
     */
    override fun create(parcel: Parcel): Color? =
        if (parcel.readInt() != 0) Color(parcel.readLong().toULong()) else null

    override fun Color?.write(parcel: Parcel, flags: Int) {
        if (this == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Color.value is a ULong, and toLong keeps all 64 bits, so create restores the same
            // color with toULong.
            parcel.writeLong(value.toLong())
        }
    }
}
