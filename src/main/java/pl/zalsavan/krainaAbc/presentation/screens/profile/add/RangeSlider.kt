/*
 * Wraps the Material RangeSlider so callers can pick a range of times of day or of integers
 * instead of floats. LocalTimeRangeSlider turns times into seconds of the day and hands them to
 * IntRangeSlider, which turns them into float ranges for RangeSlider. Changes travel back up the
 * same chain, first to ints and then to LocalTime. Both sliders default their colors to
 * rangeSliderColors, which hides the step tick marks.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.tooling.preview.Preview
import java.time.LocalTime
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

@Composable
@Preview
fun ThemedRangeSliderPreview() {
    AppTheme {
    }
}

/**
 * Times become whole seconds since midnight, so any fraction of a second is dropped: the default
 * range LocalTime.MIN..LocalTime.MAX maps to 0..86399, and 08:30 maps to 30600. In the callback
 * each int goes back through LocalTime.ofSecondOfDay, so reported times are whole seconds. The
 * steps and colors parameters come in the opposite order from IntRangeSlider, and the call relies
 * on named arguments to pass them correctly.
 */
@Composable
fun LocalTimeRangeSlider(
    values: ClosedRange<LocalTime>,
    onValueChange: (ClosedRange<LocalTime>) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedRange<LocalTime> = LocalTime.MIN..LocalTime.MAX,
    colors: SliderColors = rangeSliderColors(),
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null
) = IntRangeSlider(
    values = (values.start.toSecondOfDay()..values.endInclusive.toSecondOfDay()).toIntRange(),
    onValueChange = {
        onValueChange(
            LocalTime.ofSecondOfDay(it.start.toLong())..LocalTime.ofSecondOfDay(it.last.toLong())
        )
    },
    modifier = modifier,
    enabled = enabled,
    valueRange = (valueRange.start.toSecondOfDay()..valueRange.endInclusive.toSecondOfDay()).toIntRange(),
    colors = colors,
    steps = steps,
    onValueChangeFinished = onValueChangeFinished
)

/**
 * valueRange defaults to values itself, so without explicit bounds the selection spans the whole
 * track. RangeSlider reports floats, and these reach onValueChange only after toIntRange converts
 * them, so that conversion decides how fractional thumb positions become ints.
 */
@Composable
fun IntRangeSlider(
    values: IntRange,
    onValueChange: (IntRange) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: IntRange = values,
    steps: Int = 0,
    colors: SliderColors = rangeSliderColors(),
    onValueChangeFinished: (() -> Unit)? = null,
) = RangeSlider(
    value = values.toFloatRange(),
    onValueChange = { onValueChange(it.toIntRange()) },
    modifier = modifier,
    enabled = enabled,
    valueRange = valueRange.toFloatRange(),
    onValueChangeFinished = onValueChangeFinished,
    colors = colors,
    steps = steps
)

/**
 * Takes the same parameters and defaults as rangeSliderColorsNoTick and passes them on by
 * position, so the parameter order must match in both functions. copy(alpha) replaces alpha rather
 * than scaling it, so the disabled inactive track is onSurface at 12% alpha, not 12% of 32%.
 */
@Composable
@Suppress("TYPE_ALIAS")
fun rangeSliderColors(
    thumbColor: Color = MaterialTheme.colors.primary,
    disabledThumbColor: Color =
        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
    activeTrackColor: Color = MaterialTheme.colors.primary,
    inactiveTrackColor: Color = activeTrackColor.copy(alpha = .24f),
    disabledActiveTrackColor: Color = MaterialTheme.colors.onSurface
        .copy(alpha = .32f),
    disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = .12f)
) = rangeSliderColorsNoTick(
    thumbColor,
    disabledThumbColor,
    activeTrackColor,
    inactiveTrackColor,
    disabledActiveTrackColor,
    disabledInactiveTrackColor
)

// Same as the slider defaults, but with all tick colors transparent.
@Composable
@Suppress("TYPE_ALIAS")
fun rangeSliderColorsNoTick(
    thumbColor: Color = MaterialTheme.colors.primary,
    disabledThumbColor: Color =
        MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
    activeTrackColor: Color = MaterialTheme.colors.primary,
    inactiveTrackColor: Color = activeTrackColor.copy(alpha = .24f),
    disabledActiveTrackColor: Color = MaterialTheme.colors.onSurface
        .copy(alpha = .32f),
    disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = .12f)
) = SliderDefaults.colors(
    thumbColor,
    disabledThumbColor,
    activeTrackColor,
    inactiveTrackColor,
    disabledActiveTrackColor,
    disabledInactiveTrackColor,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent,
    Color.Transparent
)
