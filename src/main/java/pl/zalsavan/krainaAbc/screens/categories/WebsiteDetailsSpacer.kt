/*
 * Adds a hairline spacer to the list item only when not in full screen, so full-screen playback
 * has no extra gap.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun LazyItemScope.WebsiteDetailsSpacer(isFullScreen: State<Boolean>) {
    if (!isFullScreen.value) {
        Spacer(modifier = Modifier.size(Dp.Hairline))
    }
}
