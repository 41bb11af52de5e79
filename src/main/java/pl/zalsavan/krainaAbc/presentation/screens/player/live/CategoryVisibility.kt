/*
 * Animates the category header or spacer out while the player is full screen and back in
 * otherwise.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel

@Composable
fun LazyItemScope.CategoryVisibility(
    isFullScreen: State<Boolean>,
    category: CategoryUiModel?
) {
    // The State is read here rather than by the caller.
    AnimatedVisibility(
        visible = !isFullScreen.value
    ) {
        CategoryHeaderOrSpacer(category)
    }
}
