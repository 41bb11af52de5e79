/*
 * Single-top options for the parent panel root, so a panel entry already on top is not duplicated.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.navigation.NavOptionsBuilder

internal object SingleTopOptionsForParentPanel : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
