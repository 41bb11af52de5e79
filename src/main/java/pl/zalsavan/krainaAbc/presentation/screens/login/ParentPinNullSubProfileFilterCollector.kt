/*
 * Forwards a CheckPin event only when its data's subProfile_id is null.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import kotlinx.coroutines.flow.FlowCollector

class ParentPinNullSubProfileFilterCollector(private val collector: FlowCollector<ProfileEvents.Input.CheckPin>) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Any value that is not a CheckPin throws ClassCastException here and stops collection.
    val it = value as ProfileEvents.Input.CheckPin
    if (it.data.subProfile_id == null) {
      collector.emit(it)
    }
  }
}
