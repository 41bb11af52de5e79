package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

// Each incoming signal is replaced by the view model's current id argument.
internal class IdArgCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Int?>,
    private val viewModel: WebsiteDetailsViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The Boolean is ignored; idArg is read at each emission, not captured once.
        collector.emit(viewModel.idArg)
    }
}
