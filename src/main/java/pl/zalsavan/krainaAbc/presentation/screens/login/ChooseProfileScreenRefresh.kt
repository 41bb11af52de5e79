/*
 * Refreshes the profiles list first, then the selected profile.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

internal suspend fun refreshResources(
    profilesResource: ResourceState<AppError.Network, List<Profile>>,
    selectedProfile: ResourceState<AppError, Profile>,
) {
    profilesResource.refresh()
    // Starts only after the profiles refresh returns, because these suspend calls run in sequence.
    selectedProfile.refresh()
}
