/*
 * Makes a flow of website results from a flow of ids. Each collect call collects the id flow again
 * and sends every id through WebsiteFetchCollector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Website

@OptIn(ExperimentalCoroutinesApi::class)
private class WebsiteFetchFlow(
    private val flow: Flow<Int?>,
    private val viewModel: WebsiteDetailsViewModel,
) : Flow<Either<AppError.Network, Website?>> {
    override suspend fun collect(collector: FlowCollector<Either<AppError.Network, Website?>>) {
        // Fetching therefore starts only when this flow is collected.
        flow.collect(WebsiteFetchCollector(collector, viewModel))
    }
}
