/*
 * Navigation destination content for one category: it passes the entry to
 * LogNavBackstackEntryEffect, shows the app bar with a back icon, forces landscape and renders
 * CategoryScreen.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel

internal class CategoryDetailContent(
    private val appState: AppState,
    private val categoriesViewModel: CategoriesViewModel,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(backStackEntry)

        appState.appBarState.backIconVisible = true
        appState.appBarState.visible = true
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        // The shared categories view model plus the entry's nullable arguments bundle, which
        // carries the route's parameters.
        CategoryScreen(
            categoriesViewModel,
            backStackEntry.arguments,
        )
    }
}
