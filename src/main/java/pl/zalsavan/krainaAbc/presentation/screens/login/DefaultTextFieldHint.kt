/*
 * Builds a composable hint for a text field, drawn in the app's gray.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Suppress("FunctionName")
internal fun DefaultTextFieldHint(hint: String, textStyle: TextStyle) = @Composable {
    // Only the font size comes from the given style. The hint matches the field's text size but
    // not its other styling.
    DefaultText(hint, style = TextStyle(color = AppColors.gray, fontSize = textStyle.fontSize))
}
