package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

// Drops every value while the screen type is "SLEEP".
internal class TypeFilterCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
    private val viewModel: WebsiteDetailsViewModel,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The type is read for each value, so changing it affects the next emission.
        if (viewModel.type != "SLEEP") {
            collector.emit(value)
        }
    }
}
