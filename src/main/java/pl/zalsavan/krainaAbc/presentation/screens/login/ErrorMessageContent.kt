/*
 * Supplies the body of an animated-visibility block that shows an error message in red.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

/**
 * Returns a lambda instead of drawing directly, so a caller can pass it as AnimatedVisibility
 * content. The 28 dp spacer puts a gap before the text and appears and disappears with it.
 */
@Suppress("FunctionName")
internal fun ErrorMessageContent(message: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    Spacer(Modifier.size(28.dp))
    DefaultText(message, style = TextStyle(color = Color.Red))
}
