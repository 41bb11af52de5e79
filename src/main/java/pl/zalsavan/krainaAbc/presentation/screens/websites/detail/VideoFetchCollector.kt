/*
 * Maps each incoming id to a video lookup through the view model's api service and emits that
 * result to the wrapped collector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.video.Video

class VideoFetchCollector(
    private val downstream: FlowCollector<Either<AppError.Network, Video?>>,
    private val model: WebsiteDetailsViewModel
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // A null id makes no request and emits Right(null).
        val result = value?.let {
            model.apiService.getVideo(value)
        } ?: Either.Right(null)
        downstream.emit(result)
    }
}
