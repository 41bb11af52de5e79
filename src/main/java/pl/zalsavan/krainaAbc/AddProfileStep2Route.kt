/*
 * Composable destination for add-profile step 2: it logs the back stack entry, then draws the step
 * 2 screen with the view model and nested navigator it holds.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddEditProfileViewModel
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.AddProfileStep2Screen

/**
 * Takes the navigator before the view model, the reverse of the step 1 and step 3 routes, so
 * positional callers must keep this order.
 */
internal class AddProfileStep2Route(
    private val nestedNavigator: Navigator,
    private val addEditProfileViewModel: AddEditProfileViewModel,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(entry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(entry)

        AddProfileStep2Screen(
            navigator = nestedNavigator,
            model = addEditProfileViewModel,
        )
    }
}
