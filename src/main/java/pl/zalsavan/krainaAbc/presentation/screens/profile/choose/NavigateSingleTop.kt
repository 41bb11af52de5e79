/*
 * Supplies a navigation options block that sets launchSingleTop, so navigating to the destination
 * already on top reuses it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import androidx.navigation.NavOptionsBuilder

private object NavigateSingleTop : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
