/*
 * Passes downstream only the CheckPin input events from an untyped stream and drops every other
 * value.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.FlowCollector

class CheckPinIsInstanceCollector(private val collector: FlowCollector<Any?>) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (value is ProfileEvents.Input.CheckPin) {
      collector.emit(value)
    }
  }
}
