package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons

/**
 * Asks the user to unlock age-restricted content; unlocking goes through PinDialog, whose own
 * visibility lives only in this composable.
 */
@Composable
fun UnlockDialog(
    state: DialogState,
    onUnlockClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Visibility of the pin dialog opened from the unlock button
    val pinDialogState = remember { DialogState(false) }

    // Shared dismissal for the close button, Cancel and the pin dialog's cancel, so each hides
    // this dialog and notifies the caller the same way.
    val onDismiss = remember(state, onDismissRequest) {
        {
            state.visible = false
            onDismissRequest()
        }
    }

    DefaultDialogWithAnimal(
        state = state,
        animal = AnimationImageModel.parentHelpNeededAnimation,
        closeButtonOnClick = onDismiss
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogHeader(
                text = stringResource(R.string.dialog_message_asset_age_restricted), onClick = remember(state) { {
                    // The header click only hides the dialog and does not call onDismissRequest.
                    state.visible = false
                }
                }

            )
            Spacer(Modifier.size(20.dp))
            // The negative slot carries "unlock" and the positive slot carries "cancel".
            NegativePositiveActionButtons(
                onNegativeClick = remember(state, pinDialogState) {
                    {
                        // Hide the unlock dialog first
                        state.visible = false
                        // Then show the pin dialog
                        pinDialogState.visible = true
                    }
                },
                onPositiveClick = remember(onDismiss) {
                    {
                        // Cancel should also hide the UnlockDialog
                        onDismiss()
                    }
                },
                negativeButtonText = stringResource(R.string.unlock),
                positiveButtonText = stringResource(R.string.cancel)
            )
        }
    }

    // Sits beside the unlock dialog rather than in its content. Unlocking calls only
    // onUnlockClick.
    PinDialog(
        state = pinDialogState,
        onPinConfirmed = remember(onUnlockClick) { { onUnlockClick() } },
        onCancelClick = remember(onDismiss) { { onDismiss() } })
}
