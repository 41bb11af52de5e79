/*
 * Wraps caller content in a Material Surface with the caller's color and a fixed 4dp elevation. It
 * is a BoxScope extension because Modifier.align needs that receiver.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue

/** Side panel pinned to the end edge, full height, width depending on the device. */
@Composable
private fun BoxScope.EndEdgeDialogSurface(color: Color, content: @Composable () -> Unit) {
    // The width fraction is whichever of 0.6f or 0.9f deviceAwareValue returns; for example, 0.9f
    // of a 400dp box gives 360dp.
    Surface(
        modifier =
            Modifier.align(Alignment.CenterEnd)
                .fillMaxHeight()
                .fillMaxWidth(deviceAwareValue(0.6f, 0.9f)),
        color = color,
        elevation = 4.dp,
        content = content,
    )
}
