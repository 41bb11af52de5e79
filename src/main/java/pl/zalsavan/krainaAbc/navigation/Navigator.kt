/*
 * Forwards navigation calls to a NavHostController, logging each one first, and answers back-stack
 * lookups straight from the controller's entries. navigateTo also publishes its destination
 * through a StateFlow that starts at AppDestinations.Empty.
 */
package pl.zalsavan.krainaAbc.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logcat.logcat

class Navigator(
    val navController: NavHostController,
) : INavigator {

    private val _sharedFlow = MutableStateFlow<AppDestination>(AppDestinations.Empty)
    val sharedFlow: StateFlow<AppDestination> = _sharedFlow.asStateFlow()

    override fun navigateTo(navDestination: AppDestination, builder: NavOptionsBuilder.() -> Unit) {
        logcat { "navigateTo navDestination=${navDestination.route()}" }
        navController.navigate(navDestination.route(), builder)
        // tryEmit on a MutableStateFlow never fails. navigateUp and popBackStack emit nothing, so
        // after going back the flow still holds the last destination passed to navigateTo.
        _sharedFlow.tryEmit(navDestination)
    }

    override fun navigateUp() {
        logcat { "navigateUp" }
        navController.navigateUp()
    }

    override fun popBackStack() {
        logcat { "popBackStack" }
        navController.popBackStack()
    }

    override fun getPreviousBackStackEntry() = navController.previousBackStackEntry

    override fun getCurrentBackStackEntry() = navController.currentBackStackEntry

}
