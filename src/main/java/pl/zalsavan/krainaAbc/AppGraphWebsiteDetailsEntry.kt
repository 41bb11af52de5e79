/*
 * Content for the website details route. It logs the back-stack entry, shows the app bar with a
 * back icon, and forces landscape before drawing the details screen.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.screens.categories.WebsiteDetailsScreen

@Composable
fun WebsiteDetailsEntry(appState: AppState, entry: NavBackStackEntry) {
    entry.LogNavBackstackEntryEffect()

    appState.appBarState.backIconVisible = true
    appState.appBarState.visible = true
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

    WebsiteDetailsScreen()
}
