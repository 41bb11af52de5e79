/*
 * Builds the clickable preview box at 16:9, with its height set to 60% of the screen height. It
 * can receive focus, and a debounced click passes the selected child to onMainVidClick through
 * websiteMainVideoClick.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.login.clickableDebounced

@Composable
internal fun WebsiteVideoCard(
    screenSize: Size,
    selectedChild: Website?,
    onMainVidClick: (Website) -> Unit,
    website: Website?,
) {
    val modifier =
        Modifier
            .height(screenSize.height.dp * .6f)
            .aspectRatio(16f / 9f)
            .focusTarget()
    BoxWithConstraints(
        modifier = modifier.clickableDebounced(enabled = selectedChild != null, onClick = remember(selectedChild, onMainVidClick) { websiteMainVideoClick(selectedChild, onMainVidClick) }),
        contentAlignment = Alignment.Center,
    ) { WebsiteMainVideoBox(website) }
}
