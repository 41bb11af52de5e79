/*
 * Shows the profile list and a PIN dialog tied to whichever profile was last tapped. A tap writes
 * the profile into clickedProfile, which supplies both the dialog's profile and its
 * parentRestricted flag. When the PIN succeeds, the code navigates to Categories if the tapped
 * profile's id matches the selected one, and otherwise asks the view model to select the tapped
 * profile. Both success and dismissal reset clickedProfile to null.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.PinDialog
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

@Composable
fun ChooseProfileScreenContent(
    clickedProfile: MutableState<Profile?>,
    showPinDialog: DialogState,
    filteredProfiles: State<List<Profile>>,
    selectedProfile: ResourceState<AppError, Profile?>,
    appState: AppState,
    vm: ProfilesViewModel
) {
    ChooseProfileContent(
        { profile -> clickedProfile.value = profile },
        filteredProfiles.value
    )

    PinDialog(
        state = showPinDialog,
        parentRestricted = clickedProfile.value == Profile.parentProfile,
        onSuccess = {
            logcat("PinDialog", LogPriority.DEBUG) { "onSuccess" }
            if (clickedProfile.value?.id == selectedProfile.value?.id) {
                appState.navigator.navigateTo(AppDestinations.Categories) { }
            } else {
                clickedProfile.value?.let { vm.selectProfile(it.id) }
            }
            clickedProfile.value = null
        },
        onDismissRequest = {
            logcat("PinDialog", LogPriority.DEBUG) { "onDismissRequest" }
            clickedProfile.value = null
        },
        profile = clickedProfile.value
    )
}
