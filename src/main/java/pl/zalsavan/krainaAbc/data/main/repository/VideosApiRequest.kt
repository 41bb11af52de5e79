/*
 * Issues the videos request for an id with optional page and limit, passing a fixed string as the
 * fourth argument to getVideos. Exceptions propagate to the caller.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.krainaAbc.data.main.source.remote.model.category.WebsitePojo
import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.ApiList

class VideosApiRequest(
	private val repository: ApiRepository,
	private val id: Int,
	private val page: Int?,
	private val limit: Int?,
) {
	suspend operator fun invoke(): ApiResponse<ApiList<WebsitePojo>> = repository.apiRemoteSource.getVideos(id, page, limit, "position,1")
}
