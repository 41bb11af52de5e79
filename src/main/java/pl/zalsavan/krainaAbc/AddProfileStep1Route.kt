/*
 * Composable destination for the first add-profile step: it passes the back stack entry to
 * LogNavBackstackEntryEffect, then draws the step 1 screen with the view model and nested
 * navigator given at construction.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddProfileStep1Screen

internal class AddProfileStep1Route(
    private val addEditProfileViewModel: AddEditProfileViewModel,
    private val nestedNavigator: Navigator
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(entry)

        AddProfileStep1Screen(
            addEditProfileViewModel = addEditProfileViewModel,
            nestedNavigator = nestedNavigator
        )
    }
}
