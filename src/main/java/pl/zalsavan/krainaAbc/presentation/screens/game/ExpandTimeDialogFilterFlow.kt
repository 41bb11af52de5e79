/*
 * Builds a filtered view of upstream. Each collect call collects upstream again through a new
 * ExpandTimeDialogFilterCollector, so the dialog's visibility is tested for each value as it
 * arrives, not when the flow is built.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.DialogState

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private class ExpandTimeDialogFilterFlow (private val upstream: Flow<Either<AppError.Network, Any>>,  private val extendTimeDialogState: DialogState) : Flow<Either<AppError.Network, Any>> { override suspend fun collect(collector: FlowCollector<Either<AppError.Network, Any>>) { upstream.collect(ExpandTimeDialogFilterCollector(collector, extendTimeDialogState)) } }
