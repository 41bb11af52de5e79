/*
 * Forwards results to the wrapped collector only while the extend-time dialog is visible.
 * Visibility is checked at each emit, and values that arrive while the dialog is hidden are
 * dropped, not held back for later.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.DialogState

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
internal class ExpandTimeDialogFilterCollector(private val collector: FlowCollector<Either<AppError.Network, Any>>,  private val extendTimeDialogState: DialogState) : FlowCollector<Either<AppError.Network, Any>> { override suspend fun emit(value: Either<AppError.Network, Any>) { if (extendTimeDialogState.isVisible) { collector.emit(value) } } }
