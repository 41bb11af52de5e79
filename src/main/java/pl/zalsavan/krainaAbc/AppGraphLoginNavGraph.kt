/*
 * Registers the two login routes on a navigation graph builder. Both routes log their back-stack
 * entry, hide the app bar and its back icon, and lock portrait before drawing their screen. Only
 * the method-selection route declares arguments.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.login.LoginEntryScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.LoginScreen

fun NavGraphBuilder.appGraphLoginNavGraph(appState: AppState) {
    // The route pattern and the argument list are both taken from the same destination object.
    composable(
        route = AppDestinations.LoginSelectMethod.route(),
        arguments = AppDestinations.LoginSelectMethod.arguments(),
    ) { navEntry ->
        navEntry.LogNavBackstackEntryEffect()

        appState.appBarState.backIconVisible = false
        appState.appBarState.visible = false
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        LoginEntryScreen()
    }

    // Uses the same bar and orientation setup as the method-selection route, but has no arguments.
    composable(route = AppDestinations.BasicLogin.route()) { navEntry ->
        navEntry.LogNavBackstackEntryEffect()

        appState.appBarState.backIconVisible = false
        appState.appBarState.visible = false
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        LoginScreen()
    }
}
