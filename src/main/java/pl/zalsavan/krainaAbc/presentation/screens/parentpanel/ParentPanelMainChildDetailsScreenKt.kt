/*
 * Draws one row of a horizontal bar chart, plus a small colored dot. ChartVarWithValue turns a
 * value into its share of maxTime, scales that share to maxBarWidth, and hands the result to
 * ChartBar, which enforces a minimum visible length.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText

@Composable
internal fun ChartVarWithValue(value: Int, color: Color, maxTime: Int, maxBarWidth: Dp) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both ratios are cached and recomputed only when their keys change; for example, value 15
        // and maxTime 60 give 0.25, which on a 200dp maxBarWidth yields a 50dp bar.
        val floatValue = remember(value, maxTime) {
            value.toFloat() / maxTime.toFloat()
        }
        // Bar length is the value's share of maxTime, scaled to the full bar width
        val barWidth = remember(maxBarWidth, floatValue) {
            (floatValue * maxBarWidth.value).dp
        }

        ChartBar(
            color = color,
            width = barWidth,
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The label shows the raw value followed by an apostrophe, for example 15'.
        DefaultText(text = "$value\'")
    }
}

@Composable
private fun ChartBar(color: Color, width: Dp) {
    // The 4dp floor keeps a zero value visible as a short stub, and clipping before background
    // gives the 8dp-high bar fully rounded ends.
    Spacer(
        modifier = Modifier
            .width(width.coerceAtLeast(4.dp))
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color)
    )
}

@Composable
internal fun ColoredCircleShape(color: Color) {
    // An empty Surface with CircleShape draws a solid 12dp dot in the given color.
    Surface(
        modifier = Modifier.size(12.dp),
        shape = CircleShape,
        color = color
    ) {}
}
