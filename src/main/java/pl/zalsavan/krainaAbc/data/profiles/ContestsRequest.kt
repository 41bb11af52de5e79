package pl.zalsavan.krainaAbc.data.profiles

/**
 * Network call for fetching contests (raw result).
 */
suspend fun ProfileRepository.requestContests(page: Int?, limit: Int?) =
    otherSource.getContests(page, limit, "position,1")
