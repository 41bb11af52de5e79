/*
 * Turns each incoming CheckPin event into the Either returned by the view model repository's
 * checkParentPin for that event's data.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError

class ParentPinMapCollector(
  private val collector: FlowCollector<Either<AppError.Network, Any?>>,
  private val viewModel: ProfilesViewModel,
) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Events are checked one at a time, in arrival order. A value that is not a CheckPin throws
    // ClassCastException.
    collector.emit(viewModel.profilesRepository.checkParentPin((value as ProfileEvents.Input.CheckPin).data))
  }
}
