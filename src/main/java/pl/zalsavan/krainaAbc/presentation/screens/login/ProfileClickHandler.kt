/*
 * Wraps the clicked-profile state as a function. Invoking it stores the given profile as the
 * pending click.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.MutableState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

private class ProfileClickHandler(
    val clickedProfile: MutableState<Profile?>,
) : Function1<Profile, Unit> {
    override fun invoke(profile: Profile) {
        clickedProfile.value = profile
    }
}
