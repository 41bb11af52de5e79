/*
 * Forwards only CheckPin input events downstream on the parent-PIN path and drops any other value.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.FlowCollector

class ParentPinIsInstanceCollector(private val collector: FlowCollector<Any?>) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    if (value is ProfileEvents.Input.CheckPin) {
      collector.emit(value)
    }
  }
}
