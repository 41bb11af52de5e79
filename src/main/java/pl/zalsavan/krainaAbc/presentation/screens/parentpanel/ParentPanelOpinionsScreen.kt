/*
 * Builds the parent panel feedback form. The top-level screen remembers a checkbox state and three
 * text field states, and collects loading, error and result flows from the view model's
 * resultsResource. It passes all of these to a stateless content composable, which decides whether
 * sending is allowed and lays out a header plus a card holding the fields. On send, the current
 * values are packed into a ContactForm for the view model, and the collected flows then drive a
 * loading overlay, a success dialog or an error dialog.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.LoadingScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.login.TextFieldWithError
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.TextFieldState
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PreviewNoOrientation
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ScreenColumn
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.SectionHeaderStyle
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun ParentPanelOpinionsScreen(model: ParentPanelOpinionsViewModel = hiltViewModel()) {
    // consume state
    val loadingState by model.resultsResource.isLoading.collectAsStateLifecycleAware(false)
    // Stays null until the resource reports an error; any non-null value opens the error dialog
    // further down.
    val errorState by model.resultsResource.error.collectAsStateLifecycleAware(null)
    // Any non-null result counts as a completed send, whatever it contains, and shows the
    // confirmation dialog.
    val successState by model.resultsResource.values.collectAsStateLifecycleAware(null)

    // input state
    val contactCheckBoxState = remember { CheckBoxState() }
    val emailInputState = remember { TextFieldState(null, null, EmailInputValidator) }
    // Each of the three fields starts with a null value and a null error, gets its own validator
    // object, and has LaunchEffectValidateOnValueChange invoked on every composition of this
    // screen.
    emailInputState.LaunchEffectValidateOnValueChange()
    val titleInputState = remember { TextFieldState(null, null, TitleInputValidator) }
    titleInputState.LaunchEffectValidateOnValueChange()
    val messageInputState = remember { TextFieldState(null, null, MessageInputValidator) }
    messageInputState.LaunchEffectValidateOnValueChange()

    // Box stacks its children in order, so the loading screen and the dialogs composed after the
    // form are drawn over it.
    Box(Modifier.fillMaxSize()) {
        // The onSend lambda reads the field values only at click time; a null value becomes an
        // empty string, so a title that was never edited is sent as "".
        ParentPanelOpinionsScreenContent(
            contactCheckBox = contactCheckBoxState,
            emailInput = emailInputState,
            titleInput = titleInputState,
            messageInput = messageInputState,
            onSend = {
                model.send(
                    ContactForm(
                        email = emailInputState.value ?: "",
                        subject = titleInputState.value ?: "",
                        message = messageInputState.value ?: "",
                        agreement = contactCheckBoxState.checked,
                    )
                )
            },
        )

        // The flag starts as false before the flow emits, so no overlay shows on first
        // composition.
        LoadingScreen(loadingState)
        successState?.let {
            // Dismissal calls both clearValues and clearErrors, so the stored result and any
            // pending error are dropped together.
            DefaultDialog(
                "Wysłano",
                onDismissRequest = {
                    model.resultsResource.clearValues()
                    model.resultsResource.clearErrors()
                },
            )
        }
        // Dismissing the error dialog clears errors only and leaves stored values as they are.
        errorState?.let { ErrorDialog(it) { model.resultsResource.clearErrors() } }
    }
}

/**
 * Uses fresh, unremembered states and a no-op send, so it shows only the empty initial layout.
 */
@Composable
fun ParentPanelOpinionsScreenContentPreview() {
    PreviewNoOrientation {
        ParentPanelOpinionsScreenContent(
            onSend = {},
            contactCheckBox = CheckBoxState(),
            emailInput = TextFieldState(null, null, EmailInputValidator),
            titleInput = TextFieldState(null, null, TitleInputValidator),
            messageInput = TextFieldState(null, null, MessageInputValidator),
        )
    }
}

/**
 * Holds no state of its own. Every input is hoisted from the caller, which lets the preview drive
 * it with throwaway states.
 */
@Composable
fun ParentPanelOpinionsScreenContent(
    onSend: () -> Unit,
    contactCheckBox: CheckBoxState,
    emailInput: TextFieldState,
    titleInput: TextFieldState,
    messageInput: TextFieldState,
) {
    // The remember keys recreate the derived state whenever one of the four flags changes. For
    // example, a ticked checkbox with an invalid message gives false, so all four must hold at
    // once.
    val isSendButtonEnabled = remember(
        contactCheckBox.checked,
        emailInput.isValid,
        titleInput.isValid,
        messageInput.isValid,
    ) {
        derivedStateOf {
            contactCheckBox.checked && emailInput.isValid && titleInput.isValid && messageInput.isValid
        }
    }

    ScreenColumn {
        DefaultText(text = "Opinie:", style = ParentScreenHeaderStyle())
        Spacer(Modifier.size(20.dp))

        // deviceAwareValue picks between a 16.dp and a 13.dp corner radius.
        val shape = RoundedCornerShape(deviceAwareValue(16.dp, 13.dp))
        // animateContentSize animates the card's height whenever the content inside it changes
        // size.
        Card(Modifier.fillMaxWidth().animateContentSize(), shape = shape) {
            // The last three arguments are passed by position after named ones, so their order
            // must keep matching the parameter order of ParentPanelOpinionsContent.
            ParentPanelOpinionsContent(
                emailInput = emailInput,
                titleInput = titleInput,
                messageInput = messageInput,
                onSend,
                contactCheckBox,
                isSendButtonEnabled
            )
        }
    }
}

/**
 * Single-line email field whose Done key hides the keyboard. A null state value is displayed as an
 * empty string, and every edit is written straight back into the state.
 */
@Composable
internal fun EmailInput(
    isCompactDesign: Boolean = rememberIsCompactScreen().value,
    textFieldState: ValidableState<String?, String?>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DefaultText("E-mail:", style = SectionHeaderStyle(isCompactDesign))
        // The controller can be null, which is why hide is called through a safe call.
        val focusManager = LocalSoftwareKeyboardController.current

        TextFieldWithError(
            value = textFieldState.value ?: "",
            onValueChange = { textFieldState.value = it },
            Modifier.fillMaxWidth(),
            error = textFieldState.error,
            keyboardOptions =
                KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager?.hide() }),
            maxLines = 1
        )
    }
}

/**
 * Applies the given modifier to its column and is otherwise laid out like the email field, limited
 * to one line.
 */
@Composable
internal fun TitleInput(
    modifier: Modifier = Modifier,
    isCompactDesign: Boolean = rememberIsCompactScreen().value,
    textFieldState: ValidableState<String?, String?>
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DefaultText("Temat:", style = SectionHeaderStyle(isCompactDesign))
        val focusManager = LocalSoftwareKeyboardController.current

        TextFieldWithError(
            value = textFieldState.value ?: "",
            onValueChange = { textFieldState.value = it },
            Modifier.fillMaxWidth(),
            error = textFieldState.error,
            keyboardOptions =
                KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager?.hide() }),
            maxLines = 1
        )
    }
}

/**
 * Omits maxLines, so the message may span several lines. Done still hides the keyboard instead of
 * inserting a line break.
 */
@Composable
internal fun MessageInput(
    modifier: Modifier = Modifier,
    isCompactDesign: Boolean = rememberIsCompactScreen().value,
    textFieldState: ValidableState<String?, String?>
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        DefaultText("Treść wiadomości:", style = SectionHeaderStyle(isCompactDesign))
        val focusManager = LocalSoftwareKeyboardController.current

        TextFieldWithError(
            value = textFieldState.value ?: "",
            onValueChange = { textFieldState.value = it },
            Modifier.fillMaxWidth(),
            error = textFieldState.error,
            keyboardOptions =
                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager?.hide() })
        )
    }
}
