/*
 * Sets today's play time for each SetPlayTime input by splitting it into a kid id and a duration,
 * calling the repository and emitting the Either result.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel.Input

private class SetPlayTimeFlow(
    private val source: Flow<Input.SetPlayTime>,
    private val viewModel: ActivityTrackingViewModel,
) : Flow<Either<AppError.Network, Any?>> {
    override suspend fun collect(collector: FlowCollector<Either<AppError.Network, Any?>>) {
        source.collect { value ->
            val (kidId, duration) = value

            // Each call suspends collection, so calls run one at a time in input order.
            val result = viewModel.profileRepository.setPlayTimeForToday(kidId, duration)

            collector.emit(result)
        }
    }
}
