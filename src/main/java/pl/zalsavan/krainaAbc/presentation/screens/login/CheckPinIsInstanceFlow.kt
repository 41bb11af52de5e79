/*
 * Yields only CheckPin events from an untyped upstream by sending each new collection through
 * CheckPinIsInstanceCollector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckPinIsInstanceFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(
      CheckPinIsInstanceCollector(collector),
    )
  }
}
