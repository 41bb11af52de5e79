/*
 * Fixed sample data for previews. It holds five CategoryUiModel entries built with positional
 * arguments, each with no third argument, an Animation of two empty strings and a color parsed
 * from a hex string.
 */
package pl.zalsavan.krainaAbc.presentation.screens.categories.list

import androidx.compose.ui.graphics.Color as ComposeColor
import okhttp3.internal.immutableListOf
import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.Animation
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType

object CategoriesPreviewData {
    /**
     * Ids run from 1 to 5. Ids 2 and 5 share CATEGORY_VIDEO with different titles and colors, so a
     * preview shows the same type twice. parseColor turns a six-digit hex such as "#fc0000" into
     * an ARGB int with full alpha, which ComposeColor then wraps.
     */
    val items: List<CategoryUiModel> = immutableListOf(
        CategoryUiModel(
            1,
            CategoryType.CATEGORY_WEBSITE,
            null,
            Animation("", ""),
            "Website",
            ComposeColor(android.graphics.Color.parseColor("#faaaa0")),
        ),
        CategoryUiModel(
            2,
            CategoryType.CATEGORY_VIDEO,
            null,
            Animation("", ""),
            "Video",
            ComposeColor(android.graphics.Color.parseColor("#fc0000")),
        ),
        CategoryUiModel(
            3,
            CategoryType.CATEGORY_STREAM,
            null,
            Animation("", ""),
            "Stream",
            ComposeColor(android.graphics.Color.parseColor("#ff0000")),
        ),
        CategoryUiModel(
            4,
            CategoryType.CATEGORY_GAME,
            null,
            Animation("", ""),
            "Game",
            ComposeColor(android.graphics.Color.parseColor("#fa0000")),
        ),
        CategoryUiModel(
            5,
            CategoryType.CATEGORY_VIDEO,
            null,
            Animation("", ""),
            "CategoryType.Video",
            ComposeColor(android.graphics.Color.parseColor("#ff0560")),
        ),
    )
}
