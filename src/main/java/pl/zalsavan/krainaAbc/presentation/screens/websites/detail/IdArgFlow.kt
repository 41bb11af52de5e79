/*
 * Turns each Boolean signal from the source into the view model's id argument as read at that
 * moment, ignoring the signal's value.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

internal class IdArgFlow(
    private val source: kotlinx.coroutines.flow.Flow<Boolean>,
    private val viewModel: WebsiteDetailsViewModel,
) : kotlinx.coroutines.flow.Flow<Int?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Int?>) {
        source.collect(IdArgCollector(collector, viewModel))
    }
}
