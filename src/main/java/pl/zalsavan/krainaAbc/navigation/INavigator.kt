/*
 * Declares the navigation operations that screens call by AppDestination. The one-argument
 * navigateTo forwards to the builder overload with an empty options block, so implementers only
 * write the builder version.
 */
package pl.zalsavan.krainaAbc.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder

interface INavigator {
    fun navigateTo(navDestination: AppDestination) {
        navigateTo(navDestination = navDestination) {}
    }

    fun navigateTo(navDestination: AppDestination, builder: NavOptionsBuilder.() -> Unit)
    fun navigateUp()
    fun popBackStack()
    fun getPreviousBackStackEntry(): NavBackStackEntry?
    fun getCurrentBackStackEntry(): NavBackStackEntry?
}
