/*
 * Issues one raw station-list request through the remote source held by ApiRepository and returns
 * its envelope unchanged.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.krainaAbc.data.main.source.remote.model.response.ApiResponse
import pl.zalsavan.stream.data.model.StationPojo

class GetStationsSourceCall(
    private val apiRepository: ApiRepository,
) {
    suspend fun run(): ApiResponse<List<StationPojo>> = apiRepository.apiRemoteSource.getStations()
}
