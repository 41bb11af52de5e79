/*
 * Passes ids from the source through TypeFilterCollector. The view model's type is checked again
 * for each id, so emission can stop and resume.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

internal class TypeFilterFlow(
    private val source: kotlinx.coroutines.flow.Flow<Int?>,
    private val viewModel: WebsiteDetailsViewModel,
) : kotlinx.coroutines.flow.Flow<Int?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int?>) {
        source.collect(TypeFilterCollector(collector, viewModel))
    }
}
