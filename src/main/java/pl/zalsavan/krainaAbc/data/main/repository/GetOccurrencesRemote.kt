/*
 * Queries the remote source for a station's occurrences and returns the raw ApiResponse, with no
 * dispatcher switch or error mapping, so exceptions reach the caller.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.krainaAbc.data.main.source.remote.service.OccurrenceApiList

internal suspend fun getOccurrencesRemote(
    apiRepository: ApiRepository,
    stationCode: String
): ApiResponse<OccurrenceApiList> {
    return apiRepository.apiRemoteSource.getOccurrences(stationCode)
}
