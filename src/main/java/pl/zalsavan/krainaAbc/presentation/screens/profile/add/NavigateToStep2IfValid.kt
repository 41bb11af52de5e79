/*
 * Validates the step one fields of the profile form and navigates to step two, as a single-top
 * destination, only if all pass.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator

internal class NavigateToStep2IfValid(
    private val editableProfileState: EditableProfileState,
    private val navigator: Navigator,
) : () -> Unit {
    /**
     * listOf runs every validate() before reduce, so all four fields are checked even after an
     * earlier one fails, unlike a chained &&.
     */
    override fun invoke() {
        // Validate all fields
        val isValid = listOf(
            editableProfileState.avatar.validate(),
            editableProfileState.name.validate(),
            editableProfileState.pin.validate(),
            editableProfileState.age.validate(),
        ).reduce { acc, result -> acc && result }

        if (isValid) {
            navigator.navigateTo(
                AppDestinations.AddProfileStep2,
                LaunchSingleTopOptions,
            )
        }
    }
}
