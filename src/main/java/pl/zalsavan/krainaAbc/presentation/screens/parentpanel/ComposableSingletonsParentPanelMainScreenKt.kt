/*
 * Holds one shared composable for a button row's content: it draws the add-profile icon at 80
 * percent of the available size.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsParentPanelMainScreenKt {
    internal val lambda_1: @Composable() RowScope.(ButtonColors) -> Unit = { buttonColors: ButtonColors ->
        AddProfileIcon(Modifier.fillMaxSize(0.8F))
    }
}
