/*
 * Sets launchSingleTop, so navigating to the destination already on top reuses that entry.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.navigation.NavOptionsBuilder

object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
