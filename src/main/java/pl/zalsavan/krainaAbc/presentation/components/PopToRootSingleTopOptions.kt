/*
 * Navigation options that enable single top and pop the back stack up to destination id 0.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.navigation.NavOptionsBuilder

internal object PopToRootSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.popUpTo(0)
    }
}
