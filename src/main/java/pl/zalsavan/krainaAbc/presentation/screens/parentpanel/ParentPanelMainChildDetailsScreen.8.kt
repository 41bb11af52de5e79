package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import pl.zalsavan.krainaAbc.presentation.screens.player.live.defaultTextStyle

@Composable
private fun DefaultClickableText(string: AnnotatedString) {
    val handler = LocalUriHandler.current
    // Only taps inside a span tagged "URL" open its item as a link; other taps do nothing, and
    // overlapping spans use the first.
    ClickableText(
        text = string,
        style = defaultTextStyle(),
        onClick = { offset ->
            string.getStringAnnotations("URL", offset, offset).firstOrNull()
                ?.let { handler.openUri(it.item) }
        }
    )
}
