/*
 * Forwards a CheckPin event only when its data has a non-null subProfile_id.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.FlowCollector

class CheckPinNonNullSubProfileFilterCollector(private val collector: FlowCollector<ProfileEvents.Input.CheckPin>) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Precondition: the value must be a CheckPin, because any other type throws ClassCastException
    // and ends collection.
    val it = value as ProfileEvents.Input.CheckPin
    if (it.data.subProfile_id != null) {
      collector.emit(it)
    }
  }
}
