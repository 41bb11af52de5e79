/*
 * Wraps upstream so that each collect routes its values through ExpandTimeDialogMapCollector.
 * remainingTime is read from the State as each value arrives, so a change between emissions
 * affects the values that follow.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.State
import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import kotlin.time.Duration

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private class ExpandTimeDialogMapFlow(private val upstream: Flow<Either<AppError, Any>>,  private val remainingTime: State<Duration>) : Flow<Either<AppError, Any>> { override suspend fun collect(collector: FlowCollector<Either<AppError, Any>>) { upstream.collect(ExpandTimeDialogMapCollector(collector, remainingTime)) } }
