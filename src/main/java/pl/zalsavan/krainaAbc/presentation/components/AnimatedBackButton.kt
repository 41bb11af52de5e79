/*
 * Adapts BackButton into a composable function object that receives an AnimatedVisibilityScope, so
 * it fits slots expecting animated content and forwards the stored click callback.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal class AnimatedBackButton(
    private val onBackClick: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        BackButton(
            onBackClick = onBackClick,
        )
    }
}
