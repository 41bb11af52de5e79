/*
 * Content for the welcome route. It hides the app bar and back icon, leaves orientation
 * unspecified, and gives the welcome screen two navigation callbacks: one for sign-in and one for
 * skipping it.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.login.WelcomeScreen

@Composable
fun WelcomeEntry(appState: AppState, entry: NavBackStackEntry) {
    entry.LogNavBackstackEntryEffect()

    appState.appBarState.backIconVisible = false
    appState.appBarState.visible = false
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

    // Remembered per appState, so the screen gets the same lambda across recompositions.
    val onLogin = remember(appState) {
        {
            appState.navigator.navigateTo(AppDestinations.Login)
        }
    }

    val onCategories = remember(appState) {
        {
            appState.navigator.navigateTo(AppDestinations.Categories) {
                // Pops the back stack up to id 0, which is the usual way to clear it. As a result,
                // going back from Categories does not return to welcome.
                popUpTo(0)
            }
        }
    }

    WelcomeScreen(
        onSignIn = onLogin,
        onSkipSignIn = onCategories,
    )
}
