package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options passed when moving from step 1 to step 2.
 */
internal object LaunchSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Sets the single-top flag so the destination is not duplicated.
        builder.launchSingleTop = true
    }
}
