/*
 * Applies a video lookup result to the details view model's state flows. It first drops the entry
 * for its key from the view model's loadRequester. On a network error it then logs at debug level,
 * publishes the error to the api error flow and clears the selected child, child id, website id
 * and website flows.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.main.source.remote.model.video.toWebsite
import pl.zalsavan.krainaAbc.domain.model.video.Video

class VideoSelectionCollector(
    private val model: WebsiteDetailsViewModel,
    private val key: String,
    private val scope: CoroutineScope,
) : FlowCollector<Either<AppError.Network, Video?>> {
    override suspend fun emit(either: Either<AppError.Network, Video?>) {
        // Runs before the fold, so the entry is removed whether the result is an error, a video or
        // null.
        model.loadRequester.remove(key)
        // On success the video fills both website and selected child, with its title blanked. A
        // null video clears all four fields without reporting an error.
        either.fold(
            ifLeft = {
                scope.logcat(LogPriority.DEBUG) { "error: $it" }
                model._apiError.emit(it)
                model._selectedChild.emit(value = null)
                model._selectedChildId.emit(value = null)
                model._websiteId.emit(value = null)
                model._website.emit(value = null)
            },
            ifRight = { video ->
                model._selectedChild.emit(video?.toWebsite()?.copy(title = ""))
                model._selectedChildId.emit(video?.id)
                model._websiteId.emit(video?.parentWebsiteId)
                model._website.emit(video?.toWebsite()?.copy(title = ""))
            },
        )
    }
}
