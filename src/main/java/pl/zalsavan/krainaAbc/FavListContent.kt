/*
 * Navigation destination content that passes the entry to LogNavBackstackEntryEffect, shows the
 * app bar with a back icon, forces landscape and renders FavListScreen.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavListScreen

internal class FavListContent(
    private val appState: AppState,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(backStackEntry)
        appState.appBarState.backIconVisible = true
        appState.appBarState.visible = true
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        // Takes no arguments; unlike the categories destinations this content is built from
        // AppState alone.
        FavListScreen()
    }
}
