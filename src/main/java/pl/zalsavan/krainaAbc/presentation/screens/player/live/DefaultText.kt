/*
 * Renders text that may carry HTML markup in the app's default look, with a variant that reports
 * which character was tapped. DefaultText layers the ambient style, then defaultTextStyle, then
 * the caller's style, converts the text with htmlAnnotatedString at the merged font size, and
 * passes it to Text. HyperlinkText wraps DefaultText, saves each layout result into remembered
 * state, and a tap gesture reads that state to turn the tap position into a character offset for
 * onClick. Taps that arrive before the first layout are dropped.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.quickSand
import pl.zalsavan.util.compose.htmlAnnotatedString

/**
 * Sets only a colour, so merging it over another style changes just the colour.
 */
val HyperLinkTextStyle: TextStyle = TextStyle(color = AppColors.Blue)

/**
 * Merges the given style over this local's current value; with a null style, merge returns the
 * current style unchanged.
 */
@Composable
private fun ProvidableCompositionLocal<TextStyle>.createUponCurrent(style: TextStyle? = null) = current.merge(style)

/**
 * Does the same merge as the helper above, but always starts from LocalTextStyle.
 */
@Composable
private fun TextStyle.Companion.createUponCurrent(style: TextStyle? = null) = LocalTextStyle.current.merge(style)

@Preview
@Composable
fun DefaultTextPreview() = AppTheme {
    // Combines blank-line paragraphs, an anchor tag and one long run, so the HTML conversion and
    // wrapping can be checked together.
    DefaultText(
        text = "Pierwszy akapit\n" +
            "\n" +
            "Drugą <a target=\"_blank\" href=\"http://site.example/\">site.example</a> rzecz\n" +
            "\n" +
            "Mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo " +
            "mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoM" +
            "nóstwo mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoMnóstwo mnóstwo mnóstwo mnóstwoMnóstwo mnóstwo " +
            "mnóstwo mnóstwoMnóstwo mnóstwo mnó",
    )
}

@Preview
@Composable
fun DefaultTextPreview2() = AppTheme {
    DefaultText(
        text = "Pierwszy Drugi",
        maxLines = 1,
        overflow = TextOverflow.Visible,
        style = HyperLinkTextStyle,
    )
}

@Composable
fun DefaultText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle? = null,
) {
    // Current local style, then the app defaults, then the caller's overrides
    val newStyle = LocalTextStyle.current.merge(defaultTextStyle()).merge(style)
    // The HTML conversion gets the font size from the fully merged style, not from the caller's
    // style alone.
    val annotatedText = text.htmlAnnotatedString(
        fontSize = newStyle.fontSize,
    )

    Text(
        text = annotatedText,
        modifier = modifier,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = newStyle,
    )
}

/**
 * A letterSpacing of 0.sp is a specified value, so it replaces any ambient spacing when merged.
 * The Unspecified lineHeight keeps the ambient line height. The font size comes from
 * deviceAwareValue, which chooses between 18.sp and 16.sp.
 */
@Composable
fun defaultTextStyle() = TextStyle(
    color = AppColors.DarkGray,
    fontSize = deviceAwareValue(18.sp, 16.sp),
    fontWeight = FontWeight.Medium,
    fontFamily = quickSand,
    letterSpacing = 0.sp,
    lineHeight = TextUnit.Unspecified,
)

@Preview
@Composable
fun HyperlinkTextPreview() = AppTheme {
    HyperlinkText(
        text = "Pierwszy Drugi",
        maxLines = 1,
        overflow = TextOverflow.Visible,
        textStyle = HyperLinkTextStyle,
    )
}

@Composable
fun HyperlinkText(
    text: String,
    modifier: Modifier = Modifier,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    textStyle: TextStyle? = null,
    onClick: (offset: Int) -> Unit = {},
) {
    // This stays null until the first layout pass, so a tap before then has no layout to map
    // against.
    val layoutResult: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }
    // Maps a tap position to a character offset once the text has been laid out
    val modifierWithClick = modifier.pointerInput(onClick) {
        detectTapGestures { position ->
            val result = layoutResult.value ?: return@detectTapGestures

            debouncedCallback {
                onClick(result.getOffsetForPosition(position))
            }
        }
    }
    // LightBlue is only the base colour; any caller style wins. HyperLinkTextStyle, for example,
    // replaces it with Blue.
    val hyperLinkedTextStyle = TextStyle(color = AppColors.LightBlue)
        .merge(textStyle)
    DefaultText(
        text = text,
        modifier = modifierWithClick,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        style = hyperLinkedTextStyle,
    )
}
