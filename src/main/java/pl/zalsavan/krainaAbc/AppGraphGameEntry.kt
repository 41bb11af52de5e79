/*
 * Content for the game route. It logs the back-stack entry, shows the back icon while hiding the
 * app bar, and forces landscape before drawing the game screen.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.game.GameScreen

@Composable
fun GameEntry(appState: AppState, entry: NavBackStackEntry) {
    entry.LogNavBackstackEntryEffect()

    appState.appBarState.backIconVisible = true
    appState.appBarState.visible = false
    // The bar flags are set during composition, before the screen content below is drawn.
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

    GameScreen()
}
