/*
 * Asks the remote source for videos by id, always passing two nulls and "position,1".
 */
package pl.zalsavan.krainaAbc.data.main.repository

internal suspend fun ApiRepository.getVideosRemoteCall(id: Int) =
    apiRemoteSource.getVideos(
        id,
        null,
        null,
        "position,1"
    )
