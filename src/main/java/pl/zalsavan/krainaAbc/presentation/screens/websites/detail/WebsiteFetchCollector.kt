/*
 * Turns each incoming id into a website result: emit calls the view model's apiService only for
 * non-null ids and hands every outcome, error or success, to the downstream collector in arrival
 * order.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Website

// Loads the website for each incoming id; a null id yields an empty successful result.
@OptIn(ExperimentalCoroutinesApi::class)
internal class WebsiteFetchCollector(
    private val flow: FlowCollector<Either<AppError.Network, Website?>>,
    private val viewModel: WebsiteDetailsViewModel,
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        val response =
            when {
                // For example, an id of 7 is fetched with getWebsite(7), while null skips the
                // network call entirely.
                value != null -> viewModel.apiService.getWebsite(value)
                else -> Either.Right(null)
            }

        flow.emit(response)
    }
}
