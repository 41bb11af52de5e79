/*
 * Applies a website lookup result to the details view model's state flows. An error is logged at
 * debug level, published to the api error flow, and clears the website and selected child fields.
 * A success stores the website and selects its current video and that video's id.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Website

class WebsiteSelectionCollector(
    private val scope: CoroutineScope,
    private val model: WebsiteDetailsViewModel,
) : FlowCollector<Either<AppError.Network, Website?>> {

    override suspend fun emit(either: Either<AppError.Network, Website?>) {
        // Website id is never emitted here, so it keeps its previous value on both branches.
        either.fold(
            ifLeft = {
                scope.logcat(LogPriority.DEBUG) { "error: $it" }
                model._apiError.emit(it)
                model._website.emit(value = null)
                model._selectedChild.emit(value = null)
                model._selectedChildId.emit(value = null)
            },
            ifRight = { website ->
                model._website.emit(website)
                model._selectedChild.emit(website?.currentVideo)
                model._selectedChildId.emit(website?.currentVideo?.id)
            },
        )
    }
}
