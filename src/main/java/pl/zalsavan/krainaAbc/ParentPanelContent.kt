/*
 * Destination content that passes the entry to LogNavBackstackEntryEffect and hands AppState and
 * the view model to ParentPanelMainScreen.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelMainScreen
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelMainViewModel

internal class ParentPanelContent(
    private val appState: AppState,
    private val vm: ParentPanelMainViewModel,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(backStackEntry)
        // No app bar flags or orientation are set here, so earlier values persist unless the
        // screen changes them.
        ParentPanelMainScreen(appState, vm)
    }
}
