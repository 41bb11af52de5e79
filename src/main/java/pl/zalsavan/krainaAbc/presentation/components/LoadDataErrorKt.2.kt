package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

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
    // While hidden, nothing is composed, so the dialog window is removed and state remembered
    // inside its content is lost until it is shown again.
    when (state.isVisible) {
        true -> CustomDialog(
            onDismissRequest = dismiss,
            properties = properties,
            content = content
        )

        false -> Unit
    }
}

@Composable
fun CustomDialog(
    onDismissRequest: () -> Unit = {},
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    // Width is never clamped to the platform default, so content can fill the screen. Only back
    // press, outside click and secure policy are taken from the caller's properties; any other
    // setting is dropped.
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

@Composable
fun FullScreenDialog(
    onDismissRequest: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // No visibility state here: the dialog shows for as long as the caller keeps this call in
    // composition, using default dismiss properties.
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
                content()
            }
        }
    )
}
