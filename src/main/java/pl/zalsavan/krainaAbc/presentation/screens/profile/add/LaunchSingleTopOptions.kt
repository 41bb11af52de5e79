package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options passed when moving from step 1 to step 2.
 */
internal object LaunchSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Only reads the flag; the options are left unchanged.
        builder.launchSingleTop
    }
}
