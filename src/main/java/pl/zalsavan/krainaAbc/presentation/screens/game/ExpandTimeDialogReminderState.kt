/*
 * Factory for a Boolean state flag that starts as false. Each call returns a new MutableState, so
 * callers never share the flag.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private object ExpandTimeDialogReminderState : () -> MutableState<Boolean> { override fun invoke() = mutableStateOf(false) }
