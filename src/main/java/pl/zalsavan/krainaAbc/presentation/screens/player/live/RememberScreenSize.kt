/*
 * Computes the screen size in dp by adding system-bar and navigation-bar insets on every side to
 * the configuration's screen dimensions. Insets and configuration are read during composition.
 * Derived states recompute the height, the width and the combined Size when their remember keys
 * change.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import android.view.View.LAYOUT_DIRECTION_RTL
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Screen size in dp, with system and navigation bar insets added back
@Composable
fun rememberScreenSize(): Size {
    val statusBars = WindowInsets.systemBars.asPaddingValues()
    // top and navBottom are used only as remember keys for the width computation.
    val top = remember(statusBars) { statusBars.calculateTopPadding() }
    val navBars = WindowInsets.navigationBars.asPaddingValues()
    val navBottom = remember(navBars) { navBars.calculateBottomPadding() }
    val configuration = LocalConfiguration.current
    val height by
        remember(configuration, statusBars, navBars) {
            derivedStateOf {
                // For example, a height of 800 dp, a 24 dp top inset and a 48 dp bottom inset in
                // each bar set give 800 + 24 + 48 + 48 = 920 dp.
                configuration.screenHeightDp.dp +
                    statusBars.calculateTopPadding() +
                    statusBars.calculateBottomPadding() +
                    navBars.calculateBottomPadding() +
                    navBars.calculateTopPadding()
            }
        }
    val width by
        remember(configuration, top, navBottom) {
            derivedStateOf {
                // Configuration reports layout direction as a View constant, so it is mapped to
                // the Compose LayoutDirection needed to resolve start and end padding.
                val direction =
                    if (configuration.layoutDirection == LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr
                configuration.screenWidthDp.dp +
                    statusBars.calculateStartPadding(direction) +
                    statusBars.calculateEndPadding(direction) +
                    navBars.calculateStartPadding(direction) +
                    navBars.calculateEndPadding(direction)
            }
        }
    val size by
        remember(width, height) { derivedStateOf { Size(width.value, height.value) } }
    return size
}
