/*
 * Click handler object guarding the parent panel. A non-parent profile raises the shared PIN
 * dialog flag. The parent profile navigates to the panel's root route with single top.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.State
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator

internal class ParentPanelAction(
    val showPinDialog: DialogState,
    val navigator: Navigator,
    val selectedProfile: State<Profile>,
) : () -> Unit {
    override fun invoke() {
        // Only the parent profile opens the panel directly; others get the PIN dialog
        if (selectedProfile.value != Profile.parentProfile) {
            showPinDialog.isVisible = true
        } else {
            navigator.navigateTo(AppDestinations.ParentPanel.Root.createRoute(), SingleTopOptionsForParentPanel)
        }
    }
}
