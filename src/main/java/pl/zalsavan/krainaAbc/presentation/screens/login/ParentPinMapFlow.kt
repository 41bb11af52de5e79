/*
 * Maps CheckPin events to parent-PIN check results, either a network error or a value, through
 * ParentPinMapCollector. Nothing runs until the flow is collected, and each collection collects
 * upstream again.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError

class ParentPinMapFlow(
  private val upstream: Flow<ProfileEvents.Input.CheckPin>,
  private val viewModel: ProfilesViewModel,
) : Flow<Either<AppError.Network, Any?>> {
  override suspend fun collect(collector: FlowCollector<Either<AppError.Network, Any?>>) {
    upstream.collect(
      ParentPinMapCollector(collector, viewModel),
    )
  }
}
