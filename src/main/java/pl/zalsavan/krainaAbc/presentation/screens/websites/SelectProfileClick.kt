/*
 * Stores the given profile as the current selection in shared Compose state, replacing any earlier
 * choice.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.runtime.MutableState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

private class SelectProfileClick(
    private val profile: Profile,
    private val selectedProfile: MutableState<Profile?>
) : () -> Unit {

    override fun invoke() {
        selectedProfile.value = profile
    }
}
