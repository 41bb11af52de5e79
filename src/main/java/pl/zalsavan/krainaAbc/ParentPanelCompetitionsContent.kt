/*
 * Supplies the composable content for a navigation destination that shows
 * ParentPanelCompetitionsScreen, logging each back stack entry first.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelCompetitionsScreen

/**
 * The returned lambda captures appState and nestedNavigator and reuses them for every entry.
 */
internal fun ParentPanelCompetitionsContent(
    appState: AppState,
    nestedNavigator: Navigator,
): @Composable (NavBackStackEntry) -> Unit = { entry ->
    LogNavBackstackEntryEffect(entry)
    ParentPanelCompetitionsScreen(appState, nestedNavigator)
}
