/*
 * Navigation options that only set launchSingleTop, so an already-top destination is not pushed
 * again.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.navigation.NavOptionsBuilder

internal object SingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
