package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.AddProfileIcon

/**
 * Shared, non-capturing composable lambdas of the add-first-profile screen.
 */
object ComposableSingletonsAddFirstProfileScreen {
    /**
     * Renders the screen content with both callbacks as no-ops, so its buttons do nothing when
     * tapped.
     */
    internal val lambda_1: @Composable () -> Unit
    /**
     * The ButtonColors argument is ignored; only the icon is drawn.
     */
    internal val lambda_2: @Composable RowScope.(ButtonColors) -> Unit

    init {
        lambda_1 = {
            AddFirstProfileScreenContent({}, {})
        }
        // Button content: the add-profile icon filling half of the available space
        lambda_2 = {
            AddProfileIcon(Modifier.fillMaxSize(0.5f))
        }
    }
}
