package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Each Boolean trigger forwards model.websiteId, and emit returns only once that flow completes.
 */
class WebsiteIdCollector(
    private val downstream: FlowCollector<Int?>,
    private val model: WebsiteDetailsViewModel
    ): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The trigger value itself is ignored; every trigger forwards the website id flow.
        downstream.emitAll(model.websiteId)
    }
}
