/*
 * Builds the elapsed-time stream for one category. A one-minute tick source is gated by
 * RemainingTimeFlow and reduced to bare Unit ticks, then handed with the same period to
 * SendElapsedTimeFlow, whose results go to the caller's collector.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo
import pl.zalsavan.krainaAbc.domain.model.category.Category

private class ElapsedTimeTransform(
    private val model: ActivityTrackingViewModel,
) {

    suspend operator fun invoke(
        collector: FlowCollector<Either<AppError.Network, ElapsedTimePojo?>>,
        category: Category,
    ) {
        // Ticks once a minute, starting immediately
        val period = 1.toDuration(DurationUnit.MINUTES)
        val ticks = Flows.interval(period)
        // Ticks pass only while play time is left.
        val elapsedTicks = RemainingTimeFlow(ticks, model).map { }
        val elapsedTimes = SendElapsedTimeFlow(elapsedTicks, model, category, period)

        // emitAll suspends while elapsedTimes keeps emitting, so this call returns only when that
        // flow completes or the caller is cancelled.
        collector.emitAll(elapsedTimes)
    }
}
