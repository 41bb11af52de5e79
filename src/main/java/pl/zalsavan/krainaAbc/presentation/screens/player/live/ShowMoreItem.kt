/*
 * Wraps the show-more button in a surface sized to its content with 22 dp above and below and none
 * at the sides.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.data.main.source.remote.service.ShowMore

@Composable
fun LazyItemScope.ShowMoreItem(
    showMore: ShowMore
) {
    Surface(
        modifier = Modifier
            .wrapContentSize()
            .padding(horizontal = 0.dp, vertical = 22.dp)
    ) {
        // If showMore has no url the button draws nothing, leaving only the surface's padding.
        ShowMoreButton(showMore = showMore)
    }
}
