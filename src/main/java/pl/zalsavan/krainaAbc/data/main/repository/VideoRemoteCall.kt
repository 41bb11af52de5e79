/*
 * Requests one video by its id from the remote source held by ApiRepository and returns the raw
 * ApiResponse; exceptions propagate to VideoApiCall.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.VideoPojo

internal class VideoRemoteCall(
    private val repository: ApiRepository,
    private val videoId: Int,
) : suspend () -> ApiResponse<VideoPojo> {
    override suspend fun invoke(): ApiResponse<VideoPojo> =
        repository.apiRemoteSource.getVideo(videoId)
}
