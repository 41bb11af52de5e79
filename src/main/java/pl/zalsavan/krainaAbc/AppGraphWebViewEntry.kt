/*
 * Content for the web view route, with the same setup as search. After the entry is logged, the
 * app bar and back icon are shown, landscape is forced, and the web view screen is drawn.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.game.WebViewScreen

@Composable
fun WebViewEntry(appState: AppState, entry: NavBackStackEntry) {
    entry.LogNavBackstackEntryEffect()

    appState.appBarState.backIconVisible = true
    appState.appBarState.visible = true

    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

    WebViewScreen()
}
