/*
 * Implements INavigator with no behaviour: every navigation call returns without doing anything,
 * and both back-stack queries return null, so code that takes an INavigator can run without a
 * NavHostController.
 */
package pl.zalsavan.krainaAbc.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder

/**
 * Do not use this navigator in production code
 */
object MockNavigator : INavigator {

    override fun navigateTo(navDestination: AppDestination, builder: NavOptionsBuilder.() -> Unit) {
        //NO-OP
    }

    override fun navigateUp() {
        //NO-OP
    }

    override fun popBackStack() {
        //NO-OP
    }

    override fun getPreviousBackStackEntry(): NavBackStackEntry? {
        return null
    }

    override fun getCurrentBackStackEntry(): NavBackStackEntry? {
        return null
    }

}
