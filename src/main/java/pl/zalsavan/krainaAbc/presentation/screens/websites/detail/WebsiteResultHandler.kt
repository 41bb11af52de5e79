/*
 * Applies one fetch result to the view model's outputs. It first drops the load entry for the
 * website id, then updates the website, selected child and selected child id together.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.CoroutineScope
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Website

// On failure the error is published and the website state is cleared.
private suspend fun WebsiteDetailsViewModel.handleWebsiteResult(
    it: Either<AppError.Network, Website>,
    websiteId: String,
    scope: CoroutineScope,
) {
    // This runs before the branch, so the entry is removed on success and on failure alike.
    loadRequester.remove(websiteId)

    when (it) {
        is Either.Right -> {
            _website.emit(it.value)
            // If the website has no currentVideo, both the selected child and its id become null.
            _selectedChild.emit(it.value.currentVideo)
            _selectedChildId.emit(it.value.currentVideo?.id)
        }

        is Either.Left -> {
            val error = it.value
            scope.logcat { "error: $error" }
            _apiError.emit(error)
            _website.emit(null)
            _selectedChild.emit(null)
            _selectedChildId.emit(null)
        }
    }
}
