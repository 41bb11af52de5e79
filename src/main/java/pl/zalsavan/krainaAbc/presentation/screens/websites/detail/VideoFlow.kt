/*
 * On each collect, collects the id source through a VideoFetchCollector, so every id the source
 * emits yields one video lookup result for the caller's collector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.video.Video

class VideoFlow(
    private val source: Flow<Int?>,
    private val model: WebsiteDetailsViewModel
) : Flow<Either<AppError.Network, Video?>> {
    override suspend fun collect(collector: FlowCollector<Either<AppError.Network, Video?>>) {
        source.collect(VideoFetchCollector(collector, model))
    }
}
