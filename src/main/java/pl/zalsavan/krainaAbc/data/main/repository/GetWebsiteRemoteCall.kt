/*
 * Fetches one website for a category id directly from the remote source.
 */
package pl.zalsavan.krainaAbc.data.main.repository

internal suspend fun ApiRepository.getWebsiteRemoteCall(categoryId: Int) =
    apiRemoteSource.getWebsite(categoryId)
