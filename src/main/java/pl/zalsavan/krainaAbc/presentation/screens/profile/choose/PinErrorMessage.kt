/*
 * Shows the network error from a PIN update as centred red text, with a 12 dp space above it.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

@Composable
private fun AnimatedVisibilityScope.PinErrorMessage(
    updatePinError: State<AppError.Network?>,
) {
    Spacer(Modifier.size(12.dp))
    // Reading updatePinError.value here makes this recompose when the error changes. A null error
    // renders an empty string, so the spacer and the text are still laid out.
    DefaultText(
        text = updatePinError.value?.message ?: "",
        style =
            TextStyle(
                color = Color.Red,
                textAlign = TextAlign.Center,
            )
    )
}
