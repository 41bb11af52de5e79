package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable

/**
 * Contains the list of composables that should be rendered on top of the app.
 */
data class OnTopComposables(
    /**
     * List of composable functions to render as overlays.
     * The default value creates an empty mutable list.
     */
    var composables: List<@Composable () -> Unit> = mutableListOf(),
)
