/*
 * Passes every value of the view model's websiteId flow to the given collector, suspending until
 * that flow completes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

@OptIn(ExperimentalCoroutinesApi::class)
private suspend fun WebsiteDetailsViewModel.emitWebsiteIds(
    collector: FlowCollector<Int?>,
    currentSlide: Boolean, // upstream value, only used as a trigger
) = collector.emitAll(websiteId)
