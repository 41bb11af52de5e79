package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

// Default-styled dialogs: the content is wrapped in a custom dialog with a title header
// and an optional scrollable message.

@Composable
fun DefaultDialog(
    onDismissRequest: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    CustomDialog(
        onDismissRequest = onDismissRequest,
    ) {
        DialogContainer(
            content = content
        )
    }
}

@Composable
fun DefaultDialog(
    state: DialogState,
    title: String,
    message: String = "",
    onDismissRequest: () -> Unit = {}
) {
    // Dismissing also hides the dialog through its state
    val onDismiss = remember(onDismissRequest, state) {
        {
            // The caller's callback runs before the state is hidden.
            onDismissRequest()
            state.isVisible = false
        }
    }

    // While hidden, nothing is composed, so the message's scroll position is not kept between
    // showings.
    if (state.isVisible) {
        DefaultDialog(title, message, onDismissRequest = onDismiss)
    }
}

@Composable
fun DefaultDialog(
    title: String,
    message: String = "",
    onDismissRequest: () -> Unit = {},
) {
    // The same callback goes to the dialog and the header, so both ways of closing run identical
    // handling.
    DefaultDialog(onDismissRequest = onDismissRequest) {
        Column {
            DialogHeader(
                title = title,
                onDismissRequest = onDismissRequest,
            )
            // A message that is empty or only whitespace adds neither the spacer nor the scroll
            // column, so the dialog shows just the header.
            message.ifBlank { null }?.also {
                Spacer(modifier = Modifier.size(20.dp))
                // Only the message scrolls; the header stays fixed above it.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState())
                ) {
                    DefaultText(
                        text = message,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = TextStyle(
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}
