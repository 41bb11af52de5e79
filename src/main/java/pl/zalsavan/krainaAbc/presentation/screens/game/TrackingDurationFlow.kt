/*
 * Turns a stream of fallible durations into plain durations, logging each failure and emitting a
 * substitute value instead of stopping.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.data.AppError

private class TrackingDurationFlow(
    private val upstream: Flow<Either<AppError, Duration>>,
    private val model: ActivityTrackingViewModel,
) : Flow<Duration> {

    override suspend fun collect(collector: FlowCollector<Duration>) {
        upstream.collect { elapsedTime ->
            val duration = when (elapsedTime) {
                is Either.Right -> elapsedTime.value
                is Either.Left -> {
                    // Example: for Left(error), the error's stack trace is logged at ERROR
                    // priority and Duration.INFINITE is then emitted in place of a real duration.
                    model.logcat(LogPriority.ERROR) { elapsedTime.value.stackTraceToString() }
                    Duration.INFINITE
                }
            }
            // Exactly one duration is emitted for each upstream item, in the same order.
            collector.emit(duration)
        }
    }
}
