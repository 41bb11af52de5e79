/*
 * Single-top options for the favourites list; a second tap while it is on top adds no entry.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.navigation.NavOptionsBuilder

internal object SingleTopOptionsForFav : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
