package pl.zalsavan.krainaAbc.data.profiles

import pl.zalsavan.krainaAbc.data.profiles.model.ProfilePojo

/**
 * Performs [List] of [ProfilePojo] request to the server.
 */
class FetchProfilesRequest(
    private val profileRepository: ProfileRepository
) {
    /**
     * This calls the remote source directly, with no retry or error mapping.
     */
    suspend operator fun invoke() =
        profileRepository.profileRemoteSource.getProfiles()
}
