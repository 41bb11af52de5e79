/*
 * Single-top options for the login screen; repeated taps reuse a login entry already on top.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.navigation.NavOptionsBuilder

internal object SingleTopOptionsForLogin : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
