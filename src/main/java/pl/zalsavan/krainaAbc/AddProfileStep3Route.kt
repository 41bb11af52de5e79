/*
 * Composable destination for add-profile step 3: the entry only feeds LogNavBackstackEntryEffect,
 * while the step 3 screen gets its data solely from the held view model and nested navigator, not
 * from the entry's arguments.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddProfileStep3Screen

internal class AddProfileStep3Route(
    private val addEditProfileViewModel: AddEditProfileViewModel,
    private val nestedNavigator: Navigator
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(entry)

        AddProfileStep3Screen(
            model = addEditProfileViewModel,
            navigator = nestedNavigator
        )
    }
}
