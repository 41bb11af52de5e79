/*
 * Leaves the login screen once the given state reads true. It goes to the parent panel's settings
 * or to profile selection, depending on whether profiles existed.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.State
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

internal suspend fun navigateAfterLogin(
    wereAnyProfiles: Boolean,
    parentId: ResourceState<AppError, Profile?>,
    navigator: Navigator,
    state: State<Boolean>,
) {
    // While the flag is false, a call has no effect.
    if (state.value) {
        if (wereAnyProfiles) {
            // When parentId.value is null, a null id is passed to createRoute.
            navigator.navigateTo(
                AppDestinations.ParentPanel.Root
                    .createRoute(parentId.value?.id, AppDestinations.ParentPanel.Settings.route()),
            ) { popUpTo(0) }
        } else {
            // In both branches popUpTo(0) clears the back stack, so back cannot return to login.
            navigator.navigateTo(AppDestinations.SelectProfile) { popUpTo(0) }
        }
    }
}
