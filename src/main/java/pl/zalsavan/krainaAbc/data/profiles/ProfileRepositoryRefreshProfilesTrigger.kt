/*
 * Emits the repository's any value into the given shared flow as a trigger.
 */
package pl.zalsavan.krainaAbc.data.profiles

import kotlinx.coroutines.flow.MutableSharedFlow

private suspend fun ProfileRepository.emitRefreshProfilesTrigger(flow: MutableSharedFlow<Any>) =
  flow.emit(any)
