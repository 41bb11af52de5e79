/*
 * Content for the parent panel route, shown only to a signed-in user. Login state from the auth
 * view model is collected in a lifecycle-aware way and passed to RestrictedForSignedIn. That guard
 * receives the bar setup, the portrait lock and the panel screen as its content.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.login.AuthViewModel
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun ParentPanelEntry(
    authViewModel: AuthViewModel,
    appState: AppState,
    entry: NavBackStackEntry,
) {
    entry.LogNavBackstackEntryEffect()

    // The login flag is read as state, so a change in login status recomposes the guard.
    val signedIn by authViewModel.isLoggedIn.collectAsStateLifecycleAware()
    RestrictedForSignedIn(isSignedIn = signedIn) {
        appState.appBarState.backIconVisible = false
        appState.appBarState.visible = true
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        ParentPanelScreen(entry)
    }
}
