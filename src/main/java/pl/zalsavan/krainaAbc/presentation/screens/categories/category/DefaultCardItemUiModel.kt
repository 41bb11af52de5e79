package pl.zalsavan.krainaAbc.presentation.screens.categories.category

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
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
    // Written with writeValue(), as Parcelize has no direct support for Color
    val color: @RawValue Color?,
    val type: String,
    val parentId: Int?,
    val ageCategory: AgeCategory,
) : Parcelable
