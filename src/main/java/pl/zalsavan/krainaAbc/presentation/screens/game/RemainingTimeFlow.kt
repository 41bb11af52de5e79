/*
 * Forwards source values only while the view model's remaining time is above zero, so values at
 * zero or below are dropped and not buffered.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RemainingTimeFlow(
    private val source: Flow<Any?>,
    private val viewModel: ActivityTrackingViewModel,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Remaining time is read again for each value.
        source.collect { value ->
            // Values pass through only while play time is left.
            if (viewModel.remainingTime.value > Duration.ZERO) {
                collector.emit(value)
            }
        }
    }
}
