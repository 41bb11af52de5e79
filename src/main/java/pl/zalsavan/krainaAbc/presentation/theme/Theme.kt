/*
 * Defines the app's light palette, fonts, shapes and screen paddings, and the AppTheme wrapper
 * that applies them. AppTheme provides the palette through LocalAppColors via ProvideAppColors and
 * maps the same palette to Material Colors for MaterialTheme, with Quicksand as the default font
 * family. Any code that reads LocalAppColors must sit inside ProvideAppColors, or the read fails.
 */
package pl.zalsavan.krainaAbc.presentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R

/**
 * Static local: reading it with no provider above throws IllegalStateException with this message
 * instead of falling back to a default palette.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> =
    staticCompositionLocalOf<AppColors> { error("AppColors not provided") }

/**
 * The app's light palette, built from the fixed colours in AppColors' companion.
 */
private val KrainaAbcColors = AppColors(
    primaryTextColor = AppColors.Navy,
    secondaryTextColor = AppColors.Gray,
    errorTextColor = AppColors.Red,
    backgroundPrimary = Color.White,
    backgroundSecondary = AppColors.LightGray,
    surfacePrimaryColor = Color.White,
    surfaceSecondaryColor = AppColors.LightBlue2,
    surfaceTertiaryColor = AppColors.LightBlue3,
    accentPrimary = AppColors.Blue,
    accentSecondary = AppColors.BlueGreen,
    accentTertiary = AppColors.Rosa,
    gradientEffect = listOf(AppColors.LightBlue, AppColors.Blue),
    isDark = false
)

/**
 * Only the regular and bold weights are bundled; other requested weights are drawn with the
 * closest of the two.
 */
val quickSand = FontFamily(
    Font(R.font.quicksand_regular, FontWeight.Normal),
    Font(R.font.quicksand_bold, FontWeight.Bold)
)

val MouseMemoirs = FontFamily(Font(R.font.mouse_memoirs))

val bottomSheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

/**
 * A 50% corner radius turns any button into a pill shape with fully rounded ends.
 */
val errorButtonShape = RoundedCornerShape(50)

/**
 * Keeps one AppColors instance across recompositions and updates it in place, so readers of a
 * field recompose only when that field changes.
 */
@Composable
fun ProvideAppColors(colors: AppColors, content: @Composable () -> Unit) {
    // remember keeps the copy made on first composition, so the provided object stays the same;
    // the passed-in palette is never the object that update writes to.
    val appColors = remember { colors.copy() }.apply { update(colors) }
    CompositionLocalProvider(LocalAppColors provides appColors, content = content)
}

/**
 * The accent colours become primary and secondary, the text colours become onBackground and
 * onSurface, and isLight is the inverse of isDark; the other on* colours are fixed white.
 */
fun AppColors.materialColors(): Colors = Colors(
    primary = accentPrimary,
    primaryVariant = accentSecondary,
    secondary = accentSecondary,
    secondaryVariant = accentTertiary,
    background = backgroundPrimary,
    surface = surfacePrimaryColor,
    error = errorTextColor,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = primaryTextColor,
    onSurface = primaryTextColor,
    onError = Color.White,
    isLight = !isDark
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    ProvideAppColors(colors = KrainaAbcColors) {
        MaterialTheme(
            colors = KrainaAbcColors.materialColors(),
            typography = Typography(defaultFontFamily = quickSand),
            content = content
        )
    }
}

@Composable
fun HorizontalScreenPadding(): Dp = dimensionResource(R.dimen.screen_padding_horizontal)

@Composable
fun VerticalScreenPadding(): Dp = dimensionResource(R.dimen.screen_padding_vertical)
