package pl.zalsavan.krainaAbc.data.profiles

/**
 * Network call for fetching avatars (raw result).
 */
suspend fun ProfileRepository.requestAvatars() = otherSource.getAvatars()
