/*
 * Navigation destination content for the categories list: on each composition it passes the entry
 * to LogNavBackstackEntryEffect, shows the app bar without a back icon, forces landscape and
 * renders CategoriesScreen with the given view model.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel
import pl.zalsavan.krainaAbc.screens.categories.CategoriesScreen

internal class CategoriesListContent(
    private val appState: AppState,
    private val categoriesViewModel: CategoriesViewModel,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(backStackEntry)
        // AppState is shared, so both flags are set here rather than kept from the previous
        // destination.
        appState.appBarState.backIconVisible = false
        appState.appBarState.visible = true
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        CategoriesScreen(
            categoriesViewModel = categoriesViewModel,
        )
    }
}
