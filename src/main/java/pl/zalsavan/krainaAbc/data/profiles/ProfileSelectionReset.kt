/*
 * Clears the selected profile id by emitting null when no profile exists.
 */
package pl.zalsavan.krainaAbc.data.profiles

class ProfileSelectionReset(
    private val profileRepository: ProfileRepository
) {
    suspend operator fun invoke(hasProfile: Boolean) {
        if (!hasProfile) {
            profileRepository._selectedProfileId.emit(null)
        }
    }
}
