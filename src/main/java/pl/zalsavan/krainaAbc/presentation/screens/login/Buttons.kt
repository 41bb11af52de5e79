/*
 * Shared buttons and colour sets for the login screens, built on Material Button and
 * OutlinedButton. By default they have a pill shape, bold 16sp text and 24 by 12 dp content
 * padding. The text overloads take the content colour for the enabled state, build a text style
 * from it and hand the row content to the slot-based DefaultButton. The Green, Blue, White and
 * OutlinedGreen variants only preselect colours. clickableDebounced and surface are modifiers any
 * element can use.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

val buttonContentPaddingHorizontal = 24.dp
val buttonContentPaddingVertical = 12.dp
val buttonContentPadding =
    PaddingValues(horizontal = buttonContentPaddingHorizontal, vertical = buttonContentPaddingVertical)

/**
 * 50 percent of the shorter side as corner radius gives a pill: a 48dp tall button gets 24dp
 * corners.
 */
private val DefaultButtonShape = RoundedCornerShape(50)
private val ButtonTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)

/**
 * The filled sets share their disabled colours, so a disabled button looks the same whatever its
 * enabled colour.
 */
@Composable
fun greenButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = AppColors.BlueGreen,
    contentColor = Color.White,
    disabledBackgroundColor = AppColors.LightGray,
    disabledContentColor = AppColors.Gray,
)

@Composable
fun blueButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = AppColors.Blue,
    contentColor = Color.White,
    disabledBackgroundColor = AppColors.LightGray,
    disabledContentColor = AppColors.Gray,
)

/**
 * Its enabled and disabled backgrounds match, so only the content colour, DarkGray against Gray,
 * tells the states apart.
 */
@Composable
fun grayButtonColors(): ButtonColors = ButtonDefaults.buttonColors(
    backgroundColor = AppColors.LightGray,
    contentColor = AppColors.DarkGray,
    disabledBackgroundColor = AppColors.LightGray,
    disabledContentColor = AppColors.Gray,
)

/**
 * outlinedButtonColors takes one background for both states, so only the content turns Gray when
 * disabled.
 */
@Composable
fun whiteBlueButtonColors(): ButtonColors = ButtonDefaults.outlinedButtonColors(
    backgroundColor = Color.White,
    contentColor = AppColors.Blue,
    disabledContentColor = AppColors.Gray,
)

/**
 * Clicks within the debounce window of the last accepted one are dropped, so a double tap runs
 * onClick once. The latest onClick is always the one run.
 */
fun Modifier.clickableDebounced(
    enabled: Boolean = true,
    role: Role? = null,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    onClick: () -> Unit,
): Modifier = composed {
    // The remembered debounced callback reads the newest onClick through this state, so
    // recomposing with a new lambda neither loses it nor resets the debounce.
    val currentOnClick by rememberUpdatedState(onClick)
    // Remembered without keys: one debouncer for as long as this modifier stays in the
    // composition.
    val debounced = remember { debouncedCallback { currentOnClick() } }
    // With no source given, a remembered one is used; indication falls back to the theme's
    // LocalIndication.
    clickable(
        interactionSource = interactionSource ?: remember { MutableInteractionSource() },
        indication = indication ?: LocalIndication.current,
        enabled = enabled,
        role = role,
        onClick = debounced,
    )
}

/**
 * Lifts the element on a shadow and clips its content to shape.
 */
fun Modifier.surface(shape: Shape): Modifier = shadow(4.dp, shape).clip(shape)

/**
 * elevation = null removes Material's resting and pressed elevation, so the button stays flat.
 */
@Composable
fun DefaultButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = DefaultButtonShape,
    border: BorderStroke? = null,
    colors: ButtonColors = blueButtonColors(),
    contentPadding: PaddingValues = buttonContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content,
    )
}

@Composable
fun DefaultButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = DefaultButtonShape,
    border: BorderStroke? = null,
    colors: ButtonColors = blueButtonColors(),
    leadingIconPainter: Painter? = null,
    trailingIconPainter: Painter? = null,
    contentPadding: PaddingValues = buttonContentPadding,
    style: TextStyle = ButtonTextStyle,
) {
    // The style is remembered per style and colour state, so it is rebuilt only when one of those
    // keys changes.
    val textColor = colors.contentColor(enabled)
    val textStyle by remember(style, textColor) { derivedStateOf(DefaultButtonTextStyle(style, textColor)) }
    DefaultButton(onClick, modifier, enabled, interactionSource, shape, border, colors, contentPadding) {
        leadingIconPainter?.let { ButtonIcon(it) }
        // weight with fill = false lets long text shrink and wrap so the icons keep their room,
        // without stretching short text.
        Text(text = text, style = textStyle, modifier = Modifier.weight(1f, fill = false))
        trailingIconPainter?.let { ButtonIcon(it) }
    }
}

/**
 * The icon takes the button's height; in a row of unbounded height it takes no space.
 */
@Composable
private fun RowScope.ButtonIcon(painter: Painter) {
    // 8dp gaps on both sides: at the requested 24dp, an icon takes 40dp of the row.
    Spacer(Modifier.size(8.dp))
    Image(painter = painter, contentDescription = null, modifier = Modifier.size(24.dp).layout(AutoScaledIconLayout))
    Spacer(Modifier.size(8.dp))
}

@Composable
fun DefaultOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = whiteBlueButtonColors(),
    contentPadding: PaddingValues = buttonContentPadding,
    shape: Shape = DefaultButtonShape,
    style: TextStyle = ButtonTextStyle,
) {
    // The same colour draws the 2dp border below, so the border greys out together with the text.
    val textColor = colors.contentColor(enabled)
    val textStyle by remember(style, textColor) { derivedStateOf(DefaultButtonTextStyle(style, textColor)) }
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = BorderStroke(2.dp, textColor.value),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Text(text = text, style = textStyle)
    }
}

@Composable
fun GreenButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: TextStyle = ButtonTextStyle) =
    DefaultButton(text = text, onClick = onClick, modifier = modifier, colors = greenButtonColors(), style = style)

@Composable
fun BlueButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: TextStyle = ButtonTextStyle) =
    DefaultButton(text = text, onClick = onClick, modifier = modifier, colors = blueButtonColors(), style = style)

@Composable
fun BlueButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    DefaultButton(onClick = onClick, modifier = modifier, colors = blueButtonColors(), content = content)

@Composable
fun WhiteOutlinedButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: TextStyle = ButtonTextStyle) =
    DefaultOutlinedButton(text = text, onClick = onClick, modifier = modifier, colors = whiteBlueButtonColors(), style = style)

/**
 * Its colours are built inline and give no disabled colour, so the library's default disabled
 * content colour applies.
 */
@Composable
fun OutlinedGreenButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, style: TextStyle = ButtonTextStyle) =
    DefaultOutlinedButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.White, contentColor = AppColors.BlueGreen),
        style = style,
    )

@Preview
@Composable
fun ButtonsPreview() = Column {
    // The four sample buttons stack vertically in call order.
    ComposableSingletonsButtons.lambda_1(currentComposer, 0)
    ComposableSingletonsButtons.lambda_2(currentComposer, 0)
    ComposableSingletonsButtons.lambda_3(currentComposer, 0)
    ComposableSingletonsButtons.lambda_4(currentComposer, 0)
}
