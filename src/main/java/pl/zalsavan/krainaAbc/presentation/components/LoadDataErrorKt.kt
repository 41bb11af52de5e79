/*
 * Renders a masked pin-entry row and a family of dialogs built on the Compose Dialog. The
 * state-driven CustomDialog reads DialogState.isVisible and composes the stateless CustomDialog
 * only while it is true; that overload forwards to Dialog with platform default width turned off.
 * FullScreenDialog and DefaultDialog wrap caller content in a full-size Box or a DialogContainer.
 * UnlockDialog pairs an age-restriction prompt with a PinDialog that has its own DialogState,
 * handing visibility from one to the other when unlock is pressed. Dismiss lambdas are remembered
 * on their inputs so the same instance is reused across recompositions.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.NegativePositiveActionButtons

// Draws one cell per letter of the pin, each showing a mask character or nothing
// above an underline.
@Composable
internal fun NumberPinTextBox(modifier: Modifier = Modifier, state: PinState, contentColor: Color) {
    // Reading through the delegate subscribes this composable to pin changes, so every edit
    // redraws the row.
    val pin by state.pin
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The cell count comes from letterCount, not from the pin length: with letterCount 4 and
        // pin "12", cells 0 and 1 show "*" and cells 2 and 3 stay empty.
        repeat(state.letterCount) { letterNr ->
            val letter = remember(pin) {
                // The entered characters are never drawn, only "*"; keying remember on pin
                // recomputes each mask when the pin changes.
                pin.getOrNull(letterNr)?.let { "*" } ?: ""
            }

            // Equal weights split the row width evenly across all cells after the 8.dp gaps.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                DefaultText(
                    modifier = Modifier.align(Alignment.Center),
                    text = letter,
                    style = TextStyle(
                        fontSize = 40.sp,
                        color = contentColor,
                    ),
                )

                // A 4.dp bar in the content color pinned to the bottom of the cell forms the
                // underline.
                Spacer(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(contentColor)

                )
            }
        }
    }
}

/**
 * Visibility-driven overload; callers open or close the dialog by setting state.isVisible.
 */
@Composable
fun CustomDialog(
    state: DialogState,
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Dismissing runs the caller's callback and then hides the dialog.
    val dismiss = remember(onDismissRequest, state) {
        {
            onDismissRequest()
            state.isVisible = false
        }
    }
    // When hidden nothing is composed, so the Dialog leaves composition rather than just being
    // made invisible.
    when (state.isVisible) {
        true -> CustomDialog(
            onDismissRequest = dismiss,
            properties = properties,
            content = content
        )

        false -> Unit
    }
}

/**
 * Stateless overload: the dialog is shown for as long as this call stays in composition.
 */
@Composable
fun CustomDialog(
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    // Only the back-press, click-outside and secure-policy flags are copied from properties;
    // usePlatformDefaultWidth is forced to false so the content decides its own width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = false
        ),
        content = content,
    )
}

/**
 * Has no DialogState and passes default properties, so it stays open until the caller stops
 * composing it.
 */
@Composable
fun FullScreenDialog(
    onDismissRequest: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    CustomDialog(
        onDismissRequest = onDismissRequest,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(), content = content
            )
        }
    )
}

@Composable
fun DefaultDialog(
    state: DialogState,
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    CustomDialog(
        state = state,
        properties = properties,
        onDismissRequest = onDismissRequest,
        content = {
            DialogContainer {
                // Caller content runs inside DialogContainer's BoxScope.
                content()
            }
        }
    )
}

@Composable
fun UnlockDialog(
    state: DialogState,
    onUnlockClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Visibility of the pin dialog opened from the unlock button
    val pinDialogState = remember { DialogState(false) }

    // Hides this dialog before the caller's callback runs, the reverse of the order used by the
    // state-driven CustomDialog.
    val onDismiss = remember(state, onDismissRequest) {
        {
            state.isVisible = false
            onDismissRequest()
        }
    }

    DefaultDialogWithAnimal(
        state = state,
        model = AnimationImageModel.parentHelpNeededAnimation,
        onDismissRequest = onDismiss
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header close action only hides this dialog and does not call onDismissRequest.
            DialogHeader(
                title = stringResource(R.string.dialog_message_asset_age_restricted), onDismissRequest = remember(state) { {
                    state.isVisible = false
                }
                }

            )
            Spacer(Modifier.size(20.dp))
            // The negative slot carries the unlock label and the positive slot carries cancel.
            NegativePositiveActionButtons(
                onNegativeClick = remember(state, pinDialogState) {
                    {
                        // Hide the unlock dialog first
                        state.isVisible = false
                        // Then show the pin dialog
                        pinDialogState.isVisible = true
                    }
                },
                onPositiveClick = remember(onDismiss) {
                    {
                        // Cancel should also hide the UnlockDialog
                        onDismiss()
                    }
                },
                negativeText = stringResource(R.string.unlock),
                positiveText = stringResource(R.string.cancel)
            )
        }
    }

    // Always composed next to the unlock dialog and shown only through pinDialogState; dismissing
    // it goes through onDismiss, which also reaches the caller's onDismissRequest.
    PinDialog(
        state = pinDialogState,
        onSuccess = remember(onUnlockClick) { { onUnlockClick() } },
        onDismissRequest = remember(onDismiss) { { onDismiss() } })
}
