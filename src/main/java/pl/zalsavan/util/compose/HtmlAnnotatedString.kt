/*
 * Turns an HTML string into a Compose AnnotatedString. It parses with HtmlCompat into an Android
 * Spanned, copies its plain text, and maps each supported span to a SpanStyle over the same range.
 * Each span type has its own spanStyle extension; the ones that return null add no style. Links
 * get the caller's linkStyle plus a string annotation holding the URL. Typeface spans are resolved
 * by reading the system font list from disk and loading the matching regular font file.
 */
package pl.zalsavan.util.compose

import android.graphics.Typeface
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import java.io.File

/**
 * Annotation tag stored with every link's URL.
 */
private const val URL_TAG = "url_tag"

@Composable
fun CharSequence.htmlAnnotatedString(
    fontSize: TextUnit,
    flags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT,
    linkStyle: SpanStyle = SpanStyle(
        textDecoration = TextDecoration.Underline
    )
): AnnotatedString {
    // The flags control how block elements are separated; compact mode is the default.
    val spanned = HtmlCompat.fromHtml(this.toString(), flags)
    // Requesting Any collects spans of every kind; kinds not handled below fall to the else
    // branch.
    val spans = spanned.getSpans(0, spanned.length, Any::class.java)
    return AnnotatedString.Builder().apply {
        // The full text goes in first, so span offsets from the Spanned map one to one onto the
        // builder's offsets.
        append(spanned.toString())
        // Bullet spans are dropped, so list items keep only their text.
        spans.filterNot { it is BulletSpan }.forEach { span ->
            val spanStart = spanned.getSpanStart(span)
            val spanEnd = spanned.getSpanEnd(span)
            // A null result, from an unhandled span or an unsupported variant of a handled one,
            // means no style is added.
            when (span) {
                is RelativeSizeSpan -> span.spanStyle(fontSize)
                is StyleSpan -> span.spanStyle()
                is UnderlineSpan -> span.spanStyle()
                is ForegroundColorSpan -> span.spanStyle()
                is TypefaceSpan -> span.spanStyle()
                is StrikethroughSpan -> span.spanStyle()
                is SuperscriptSpan -> span.spanStyle()
                is SubscriptSpan -> span.spanStyle()
                is URLSpan -> linkStyle.also { addStringAnnotation(URL_TAG, span.url, spanStart, spanEnd) }
                else -> null
            }?.also { spanStyle -> addStyle(spanStyle, spanStart, spanEnd) }
        }
    }.toAnnotatedString()
}

/**
 * Scales the fontSize argument rather than any inherited size; for example, 16.sp with sizeChange
 * 1.25 gives 20.sp.
 */
fun RelativeSizeSpan.spanStyle(fontSize: TextUnit): SpanStyle = SpanStyle(
    fontSize = (fontSize.value * sizeChange).sp
)

/**
 * Any style value other than these three, such as NORMAL, yields null.
 */
fun StyleSpan.spanStyle(): SpanStyle? = when (style) {
    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
    else -> null
}

fun UnderlineSpan.spanStyle(): SpanStyle = SpanStyle(
    textDecoration = TextDecoration.Underline
)

/**
 * foregroundColor is an ARGB int, so the alpha from the HTML colour is kept.
 */
fun ForegroundColorSpan.spanStyle(): SpanStyle = SpanStyle(
    color = Color(foregroundColor)
)

fun StrikethroughSpan.spanStyle(): SpanStyle = SpanStyle(
    textDecoration = TextDecoration.LineThrough
)

fun SubscriptSpan.spanStyle(): SpanStyle = SpanStyle(
    baselineShift = BaselineShift.Subscript
)

fun SuperscriptSpan.spanStyle(): SpanStyle = SpanStyle(
    baselineShift = BaselineShift.Superscript
)

/**
 * Font configuration and font directory read by the TypefaceSpan mapping.
 */
private const val PATH_SYSTEM_FONTS_FILE = "/system/etc/fonts.xml"
private const val PATH_SYSTEM_FONTS_DIR = "/system/fonts/"

/**
 * The font list is read from disk on every call, on the calling thread; readText throws if the
 * file cannot be read.
 */
fun TypefaceSpan.spanStyle(): SpanStyle? {
    val fontsXml = File(PATH_SYSTEM_FONTS_FILE)
    val fontsText = fontsXml.readText()
    // The match is by prefix because the quote is left open, so a family name also matches longer
    // names that begin with it, and the first such entry wins.
    return if (fontsText.contains("<family name=\"$family")) {
        // Only the regular face, weight 400 and normal style, is looked up.
        val trailing: String = "<font weight=\"400\" style=\"normal\">"
        // For <family name="serif"><font weight="400" style="normal">NotoSerif-Regular.ttf</font>,
        // this yields /system/fonts/NotoSerif-Regular.ttf. If the family has no such face, the
        // name is empty and the path is the directory itself.
        val firstFontFamily = PATH_SYSTEM_FONTS_DIR +
            fontsText
                .substringAfter("<family name=\"$family")
                .substringBefore("</family>")
                .substringAfter(trailing, "")
                .substringBefore("<")
                .trim()
        // Rejects both a directory path and a listed font file that does not exist.
        if (File(firstFontFamily).isFile) {
            SpanStyle(fontFamily = FontFamily(Typeface.createFromFile(firstFontFamily)))
        } else {
            null
        }
    } else {
        // The family is not listed in the system font file.
        null
    }
}
