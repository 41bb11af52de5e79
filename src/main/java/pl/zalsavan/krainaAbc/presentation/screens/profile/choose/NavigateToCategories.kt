/*
 * Navigates to the Categories destination through the navigator held by the given AppState, with
 * single-top launch and popUpTo(0) applied on every invoke.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations

private class NavigateToCategories(private val appState: AppState) : () -> Unit {
    override fun invoke() {
        appState.navigator.navigateTo(AppDestinations.Categories) {
            launchSingleTop = true
            popUpTo(0)
        }
    }
}
