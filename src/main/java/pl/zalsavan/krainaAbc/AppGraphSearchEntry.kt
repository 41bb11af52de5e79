/*
 * Content for the search route. It logs the back-stack entry, shows both the app bar and its back
 * icon, forces landscape, and then draws the search screen.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.search.SearchScreen

@Composable
fun SearchEntry(appState: AppState, entry: NavBackStackEntry) {
    entry.LogNavBackstackEntryEffect()

    appState.appBarState.backIconVisible = true
    appState.appBarState.visible = true
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

    // Unlike the other entries' screens, this one is passed appState.
    SearchScreen(appState)
}
