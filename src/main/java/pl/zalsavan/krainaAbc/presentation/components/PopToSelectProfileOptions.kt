/*
 * Navigation options that pop back to the SelectProfile route and keep that entry, because
 * inclusive stays false. They then launch single top.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.navigation.NavOptionsBuilder
import pl.zalsavan.krainaAbc.navigation.AppDestinations

internal object PopToSelectProfileOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(AppDestinations.SelectProfile.route())
        builder.launchSingleTop = true
    }
}
