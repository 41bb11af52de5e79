/*
 * Supplies the button text style on demand: each call reads the current colour from the state and
 * combines it with centred alignment and the given style.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

internal class DefaultButtonTextStyle(
        private val textStyle: TextStyle,
        private val textColor: State<Color>
) : () -> TextStyle {
    override fun invoke(): TextStyle {
        // In merge, values set in textStyle win, so its own colour or alignment replaces these
        // defaults; if its colour is unspecified, textColor stays.
        return TextStyle(
                color = textColor.value,
                textAlign = TextAlign.Center
        ).merge(textStyle)
    }
}
