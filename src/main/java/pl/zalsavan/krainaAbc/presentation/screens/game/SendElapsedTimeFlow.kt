/*
 * Turns each signal from the source into a repository call that sends this category's elapsed
 * duration, and emits the Either result downstream.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo
import pl.zalsavan.krainaAbc.domain.model.category.Category

internal class SendElapsedTimeFlow(
    private val source: Flow<Unit>,
    private val viewModel: ActivityTrackingViewModel,
    private val category: Category,
    private val duration: Duration,
) : Flow<Either<AppError.Network, ElapsedTimePojo?>> {
    override suspend fun collect(collector: FlowCollector<Either<AppError.Network, ElapsedTimePojo?>>) {
        source.collect {
            // Every signal sends the same category id and duration, so three signals send the
            // duration three times.
            val result = viewModel.profileRepository.sendElapsedTimeOnCategory(category.id, duration)

            // A Left result is emitted like any success and does not end collection.
            collector.emit(result)
        }
    }
}
