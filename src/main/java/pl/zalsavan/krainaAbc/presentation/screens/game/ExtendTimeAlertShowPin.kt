/*
 * Switches from the alert to the PIN dialog: each call makes showPinDialog visible and then hides
 * dialogState.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import pl.zalsavan.krainaAbc.presentation.components.DialogState

@Suppress("TooGenericExceptionCaught", "IgnoredParameter", "MagicNumber")
private class ExtendTimeAlertShowPin(private val showPinDialog: DialogState,  private val dialogState: DialogState) : () -> Unit { override fun invoke() { showPinDialog.isVisible = true
                dialogState.isVisible = false
            } }
