/*
 * Wraps a profile-list resource state as a no-argument callback that clears its stored errors each
 * time it is invoked.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

class ClearProfileErrors(
    private val profiles: ResourceState<AppError.Network, List<Profile>>
) : () -> Unit {
    override fun invoke() {
        profiles.clearErrors()
    }
}
