/*
 * Handles each result of the time-extension request. A success clears the caller's state and then
 * shows the unlocked dialog. A failure stores its error in errorState for the screen to show.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.MutableState
import arrow.core.Either
import kotlinx.coroutines.flow.FlowCollector
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.DialogState

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private class ExpandTimeDialogCollector (private val errorState: MutableState<AppError?>,  private val clearState: () -> Unit,  private val unlockedDialogState: DialogState) : FlowCollector<Either<AppError, Any>> { override suspend fun emit(value: Either<AppError, Any>) { when (value) { is Either.Right -> {
                    value.value
                    clearState.invoke()
                    // This runs only after clearState returns, so the dialog opens with the state
                    // already cleared.
                    unlockedDialogState.isVisible = true
                }
                is Either.Left -> errorState.value = value.value
            } } }
