/*
 * Shows a category header, or a bare gap when there is no category.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel

@Composable
fun CategoryHeaderOrSpacer(
    category: CategoryUiModel?
) {
    // One 10 dp value sets both the spacer's square size and the header's bottom gap.
    val padding = 10.dp
    if (category == null) {
        Spacer(Modifier.size(padding))
    } else {
        CategoryHeader(
            headerBottom = padding,
            category = category,
        )
    }
}
