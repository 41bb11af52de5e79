/*
 * Performs one stream data fetch for the stored URL through the API remote source, with no error
 * handling of its own.
 */
package pl.zalsavan.krainaAbc.data.main.repository

import pl.zalsavan.stream.data.model.StreamSourceDataPojo

class StreamDataRequest(private val repository: ApiRepository, private val streamSourceUrl: String) {
	suspend operator fun invoke(): StreamSourceDataPojo = repository.apiRemoteSource.getStreamData(streamSourceUrl)
}
