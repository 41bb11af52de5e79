/*
 * Forwards every item of the view model's sendElapsedTime flow into the receiver, suspending until
 * that flow completes or the collecting coroutine is cancelled.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlin.time.Duration

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo

private class StartTrackingGameTransform(
    private val model: ActivityTrackingViewModel,
) {

    suspend operator fun invoke(
        receiver: FlowCollector<Either<AppError.Network, ElapsedTimePojo>>,
        trackingDuration: Duration,
    ) = receiver.emitAll(model.sendElapsedTime())
}
