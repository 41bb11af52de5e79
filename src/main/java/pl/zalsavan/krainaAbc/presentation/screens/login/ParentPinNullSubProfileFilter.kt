/*
 * Keeps only the CheckPin events that have no sub-profile, the opposite of
 * CheckPinNonNullSubProfileFilter. Upstream values must already be CheckPin events.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParentPinNullSubProfileFilter(private val upstream: Flow<Any?>) : Flow<ProfileEvents.Input.CheckPin> {
  override suspend fun collect(collector: FlowCollector<ProfileEvents.Input.CheckPin>) {
    upstream.collect(
      ParentPinNullSubProfileFilterCollector(collector),
    )
  }
}
