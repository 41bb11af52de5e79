/*
 * Renders a dialog's error message in red from the AppError given at construction; the
 * AnimatedVisibilityScope argument is accepted but ignored.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

/** Error message body for the PIN dialog (shown inside the AnimatedVisibility slot). */
internal class ErrorMessageText(private val error: AppError?) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: AnimatedVisibilityScope) {
        // A null error or a null message shows an empty string, with no fallback text.
        DefaultText(
            text = error?.message.orEmpty(),
            style = TextStyle(color = Color.Red)
        )
    }
}
