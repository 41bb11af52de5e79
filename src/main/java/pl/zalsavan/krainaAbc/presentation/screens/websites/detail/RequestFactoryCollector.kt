/*
 * Replaces each incoming id, null included, with the request factory the view model builds for it,
 * and passes that factory on.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.Website

internal class RequestFactoryCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<PagedRequestFactory<Website>>,
    private val viewModel: WebsiteDetailsViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // emit suspends until the downstream collector has handled the factory.
        collector.emit(viewModel.getRequestFactory(value))
    }
}
