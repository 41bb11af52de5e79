/*
 * Forwards every item of sendElapsedTime's flow to the collector and suspends until that flow
 * ends. The value argument plays no part.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.profiles.source.ElapsedTimePojo

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
suspend fun ActivityTrackingViewModel.startTrackingVideoFlatMapLatest(collector: FlowCollector<Either<AppError.Network, ElapsedTimePojo>>, value: Any?) { collector.emitAll(sendElapsedTime()) }
