/*
 * Renders a dialog's error title in red from an optional AppError; the AnimatedVisibilityScope
 * argument is accepted but unused.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

/** Error title; falls back to a generic message when none is provided. */
internal class ErrorTitleText(private val error: AppError?) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: AnimatedVisibilityScope) {
        // Unlike the message body, a null error or a null message falls back to the localized
        // generic error title.
        DefaultText(
            text = error?.message ?: stringResource(R.string.dialog_title_error_occurred),
            style = TextStyle(color = Color.Red)
        )
    }
}
