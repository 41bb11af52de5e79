/*
 * Holds what one search result row shows: title, optional image, category label and background
 * colour, all with defaults.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.ui.graphics.Color
import pl.zalsavan.krainaAbc.domain.model.Image

internal data class SearchItemUiModel(
    val title: String = "",
    val imageModel: Image? = null,
    val categoryTitle: String = "",
    val backgroundColor: Color = Color.Transparent
)
