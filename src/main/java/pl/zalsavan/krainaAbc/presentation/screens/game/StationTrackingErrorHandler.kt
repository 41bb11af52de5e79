/*
 * Error handler whose signature matches a flow catch action for Either results. It logs the
 * throwable's full stack trace at error priority and emits nothing downstream.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import logcat.LogPriority
import logcat.logcat
import pl.zalsavan.krainaAbc.data.AppError

private class StationTrackingErrorHandler :
    suspend (
        FlowCollector<Either<AppError.Network, Any?>>,
        Throwable,
    ) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Either<AppError.Network, Any?>>,
        e: Throwable,
    ) {
        collector.logcat(LogPriority.ERROR) { e.stackTraceToString() }
    }
}
