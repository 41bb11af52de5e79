/*
 * Narrows a stream to the CheckPin events that name a sub-profile and types the output as
 * CheckPin. Every upstream value must already be a CheckPin event.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CheckPinNonNullSubProfileFilter(private val upstream: Flow<Any?>) :
  Flow<ProfileEvents.Input.CheckPin> {
  override suspend fun collect(collector: FlowCollector<ProfileEvents.Input.CheckPin>) {
    upstream.collect(
      CheckPinNonNullSubProfileFilterCollector(collector),
    )
  }
}
