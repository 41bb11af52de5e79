/*
 * Cold flow that turns each id from its source into a request factory. Each collect re-collects
 * the source, so the view model is asked again for every id.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import pl.zalsavan.krainaAbc.data.paging.PagedRequestFactory
import pl.zalsavan.krainaAbc.domain.model.Website

internal class RequestFactoryFlow(
    private val source: kotlinx.coroutines.flow.Flow<Int?>,
    private val viewModel: WebsiteDetailsViewModel,
) : kotlinx.coroutines.flow.Flow<PagedRequestFactory<Website>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<PagedRequestFactory<Website>>) {
        source.collect(RequestFactoryCollector(collector, viewModel))
    }
}
