/*
 * Draws a circular button showing a number and hands that number to onClick when pressed. It shows
 * a filled button when selected and an outlined one otherwise. Unless given explicitly, the
 * selected colors are the regular colors with background and content swapped, read for the current
 * enabled value.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultOutlinedButton
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
fun SelectableNumberButton(
    modifier: Modifier = Modifier,
    number: Int,
    isSelected: Boolean = false,
    enabled: Boolean = true,
    colors: ButtonColors =
        ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = AppColors.Blue,
        ),
    // Selected state swaps the content and background colors of the regular state
    selectedColors: ButtonColors =
        ButtonDefaults.buttonColors(
            backgroundColor = colors.contentColor(enabled).value,
            contentColor = colors.backgroundColor(enabled).value,
        ),
    onClick: (Int) -> Unit,
) {
    // The caller's modifier is chained after the built-in square shape and device-dependent size,
    // so the built-in size constrains any sizing the caller adds.
    Modifier
        .aspectRatio(1f)
        .size(deviceAwareValue(70.dp, 60.dp))
        .then(modifier)
        .run {
            // run exposes the finished modifier chain as this, which both branches pass on as the
            // button modifier.
            if (isSelected)
                // Both branches share text, padding and shape; they differ only in button style
                // and color set. When enabled is false the click is still received but the
                // callback is skipped.
                DefaultButton(
                    text = number.toString(),
                    onClick = { if (enabled) onClick(number) },
                    modifier = this,
                    contentPadding = PaddingValues(4.dp),
                    shape = CircleShape,
                    colors = selectedColors,
                )
            else
                DefaultOutlinedButton(
                    text = number.toString(),
                    onClick = { if (enabled) onClick(number) },
                    modifier = this,
                    contentPadding = PaddingValues(4.dp),
                    shape = CircleShape,
                    colors = colors,
                )
        }
}
