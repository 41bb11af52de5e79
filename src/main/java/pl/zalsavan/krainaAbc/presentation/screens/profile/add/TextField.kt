/*
 * Wraps TextFieldWithError as a full-width text input bound to a ValidableState. Each edit passes
 * through inputFilter before it is written to state.value. state.error is passed to the field as
 * its error. The Done key hides the software keyboard.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import pl.zalsavan.krainaAbc.presentation.screens.login.TextFieldWithError
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TextField(
    state: ValidableState<String, String?>,
    hint: String? = null,
    transformation: VisualTransformation = remember { VisualTransformation.None },
    inputFilter: (String) -> String = { it },
) {
    // The controller is nullable, so onDone uses a safe call and does nothing when there is no
    // controller.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The state stores the filtered text, not the raw edit. For example, a filter { it.take(4) }
    // turns a typed "abcde" into "abcd", so the field never holds the fifth character.
    TextFieldWithError(
        value = state.value,
        onValueChange = { changed ->
            state.value = inputFilter(changed)
        },
        modifier = Modifier.fillMaxWidth(),
        hint = hint,
        error = state.error,
        visualTransformation = transformation,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
        keyboardActions =
            KeyboardActions(onDone = {
                keyboardController?.hide()
            }),
    )
}
