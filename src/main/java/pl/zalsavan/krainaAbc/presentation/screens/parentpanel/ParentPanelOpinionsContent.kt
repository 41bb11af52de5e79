/*
 * Builds the parent-panel opinion form: e-mail, title and message inputs, a consent sentence with
 * a contact checkbox, and a send button. The caller owns every piece of state (the text fields,
 * the checkbox and the button's enabled flag). This composable only renders that state and
 * forwards the button tap through onSend, so validation and sending happen outside it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.TextFieldState
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

/**
 * Whether the send button is enabled comes only from isSendButtonEnabled. Checkbox and text field
 * values are not checked here, so any such rule must be built into that State by the caller.
 */
@Composable
internal fun ParentPanelOpinionsContent(
    emailInput: TextFieldState,
    titleInput: TextFieldState,
    messageInput: TextFieldState,
    onSend: () -> Unit,
    contactCheckBox: CheckBoxState,
    isSendButtonEnabled: State<Boolean>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EmailInput(textFieldState = emailInput)
        Spacer(Modifier.size(30.dp))
        TitleInput(textFieldState = titleInput)
        Spacer(Modifier.size(30.dp))
        MessageInput(textFieldState = messageInput)
        Spacer(Modifier.size(30.dp))
        DefaultText("Wyrażam zgodę na przetwarzanie moich danych osobowych przez Przykładową Firmę z siedzibą w Przykładowie, przy ul. Przykładowej 1 celem:")
        Spacer(Modifier.size(20.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppCheckbox(contactCheckBox)
            DefaultText(
                text = "* nawiązania kontaktu",
                modifier = Modifier.padding(top = 2.dp),
            )
        }
        Spacer(Modifier.size(30.dp))
        // Delegating with by reads the State's value, so the layout recomposes when the screen
        // switches between compact and wide.
        val isCompactScreen by rememberIsCompactScreen()
        // On compact screens the button spans the full padded width. Otherwise it takes 45%, for
        // example 180dp of a 400dp content width.
        val buttonModifier = Modifier.fillMaxWidth(if (isCompactScreen) 1f else 0.45f)
        // Reading isSendButtonEnabled.value here subscribes this composable to that State, so the
        // button re-enables or disables as it changes.
        DefaultButton(
            text = "Wyślij",
            onClick = { onSend() },
            modifier = buttonModifier,
            enabled = isSendButtonEnabled.value
        )
    }
}
