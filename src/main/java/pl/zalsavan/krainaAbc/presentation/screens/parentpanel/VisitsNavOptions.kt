/*
 * Singleton that sets options on the NavOptionsBuilder passed to it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.navigation.NavOptionsBuilder
import pl.zalsavan.krainaAbc.navigation.AppDestinations

private object VisitsNavOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        // Reuses the destination if it is already on top of the back stack.
        builder.launchSingleTop = true
        // Pops entries above Categories while keeping the Categories entry itself.
        builder.popUpTo(AppDestinations.Categories.route())
    }
}
