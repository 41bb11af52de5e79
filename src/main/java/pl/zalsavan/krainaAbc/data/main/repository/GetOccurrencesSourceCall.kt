/*
 * Makes one raw request for a single station's occurrences through the remote source held by
 * ApiRepository, with no retry, mapping or error handling.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrenceApiList

class GetOccurrencesSourceCall(
    private val apiRepository: ApiRepository,
    private val stationCode: String,
) {
    suspend fun run(): ApiResponse<OccurrenceApiList> = apiRepository.apiRemoteSource.getOccurrences(stationCode)
}
