/*
 * Handles the result of a profile-selection request. The pending clicked profile is always
 * cleared, and only a successful result leads on to navigation.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.MutableState
import arrow.core.Either
import logcat.logcat
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations

// Resets the pending click and opens the categories once the profile was selected successfully.
internal suspend fun handleProfileSelection(
    profile: Either<AppError.Network, String>,
    appState: AppState,
    clickedProfile: MutableState<Profile?>,
) {
    logcat("tag") { "!navigateTo collectLatest profile=$profile" }
    // This runs before the success check, so a failed network result also drops the pending click.
    clickedProfile.value = null

    if (profile is Either.Right) {
        appState.navigator.navigateTo(
            AppDestinations.Categories,
            ClearBackStack,
        )
    }
}
