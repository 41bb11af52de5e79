package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

/**
 * Defaults come from string resources; the default dismiss handler does nothing.
 */
@Composable
fun ErrorDialog(
    title: String = stringResource(R.string.dialog_title_error_occurred),
    message: String = stringResource(R.string.message_default_error),
    onDismissRequest: () -> Unit = {}
) {
    // Always passed as open, and no visibility flag is kept here, so hiding the dialog is left to
    // the caller via onDismissRequest.
    DefaultDialogWithAnimal(
        state = DialogState(true),
        model = AnimationImageModel.smallErrorAnimation,
        onDismissRequest = onDismissRequest
    ) {
        Column(
            Modifier
                .fillMaxWidth()
        ) {
            DialogHeader(title = title, onDismissRequest = onDismissRequest)
            Spacer(Modifier.size(20.dp))
            // Only the message scrolls, so a long message stays inside the dialog while the header
            // stays fixed.
            Column(
                Modifier
                    .fillMaxWidth(.85f)
                    .verticalScroll(rememberScrollState())
            ) {
                DefaultText(
                    text = message,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            }
        }
    }
}

// Shows the error's message, or a default message when the error has none.
@Composable
fun ErrorDialog(error: AppError, onDismissRequest: () -> Unit = {}) {
    // The title never depends on the error.
    ErrorDialog(
        title = stringResource(R.string.dialog_title_error_occurred),
        message = error.message ?: stringResource(R.string.message_default_error),
        onDismissRequest = onDismissRequest
    )
}
