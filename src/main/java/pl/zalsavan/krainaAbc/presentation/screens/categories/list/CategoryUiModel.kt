/*
 * Holds the UI state for a category in a form that can be saved in a Parcel, and maps a domain
 * Category into it. The Color field is written through ColorParceler. A null color, whether in the
 * model or in the domain data, ends up as Transparent.
 */
package pl.zalsavan.krainaAbc.presentation.screens.categories.list

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.Animation
import pl.zalsavan.krainaAbc.domain.model.category.Category
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType

@Parcelize
@TypeParceler<Color, ColorParceler>()
data class CategoryUiModel(
    val id: Int,
    val type: CategoryType,
    val imageModel: String?,
    val animation: Animation?,
    val title: String,
    val color: Color = Color.Transparent,
) : Parcelable

/**
 * Parcels a Compose Color, which Parcelize cannot write itself, as its packed Long value.
 */
internal object ColorParceler : Parceler<Color> {
    /**
     * This reads back the Long written by write and reinterprets it as the packed ULong. Both
     * sides must use the same single Long.
     */
    override fun create(parcel: Parcel) = Color(parcel.readLong().toULong())

    override fun Color.write(parcel: Parcel, flags: Int) = parcel.writeLong(value.toLong())
}

/**
 * When imageLogo is absent, imageModel becomes null. A null domain color falls back to
 * Transparent, which matches the constructor default.
 */
fun Category.toUiModel(): CategoryUiModel =
    CategoryUiModel(
        id = id,
        type = type,
        imageModel = imageLogo?.url,
        animation = animation,
        title = title,
        color = color?.let { Color(it) } ?: Color.Transparent,
    )
