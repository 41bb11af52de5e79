/*
 * Draws a white bottom bar with one item per child destination of the parent panel. The item whose
 * route equals the current back stack route is highlighted. Tapping an item navigates to its route
 * and saves and restores each tab's state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun ParentPanelBottomNavigation(controller: NavController) {
    BottomNavigation(backgroundColor = Color.White) {
        // Read as state, so the bar recomposes after each navigation and the highlight follows it;
        // it is null before the graph has an entry.
        val currentRoute = controller.currentBackStackEntryAsState().value?.destination?.route
        AppDestinations.ParentPanel.children.forEach { tab ->
            BottomNavigationItem(
                selected = currentRoute == tab.route(),
                onClick = {
                    controller.navigate(tab.route()) {
                        // Pops back to the graph's start so tab switches don't pile up on the
                        // stack, saving the popped entries' state.
                        controller.graph.startDestinationRoute?.let {
                            popUpTo(it) { saveState = true }
                        }
                        // Reselecting the shown tab keeps a single copy, and restoreState brings
                        // back the state saved when that tab was left.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(painter = painterResource(tab.icon), contentDescription = tab.title) },
                selectedContentColor = AppColors.blue,
                unselectedContentColor = AppColors.darkGray,
            )
        }
    }
}
