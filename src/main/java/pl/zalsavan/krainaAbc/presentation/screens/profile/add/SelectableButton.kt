/*
 * Draws a button whose look follows isSelected: a filled blue button when selected and an outlined
 * white-blue one otherwise. Text, click handler, modifier, enabled flag and padding pass through
 * unchanged.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultButton
import pl.zalsavan.krainaAbc.presentation.screens.login.DefaultOutlinedButton
import pl.zalsavan.krainaAbc.presentation.screens.login.blueButtonColors
import pl.zalsavan.krainaAbc.presentation.screens.login.buttonContentPadding
import pl.zalsavan.krainaAbc.presentation.screens.login.whiteBlueButtonColors

@Composable
fun SelectableButton(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentPadding: PaddingValues = buttonContentPadding
) {
    // The two branches are different composables, so changing selection swaps one button for the
    // other. The caller owns selection and must flip isSelected in onClick.
    if (isSelected) {
        DefaultButton(
            text = text,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = blueButtonColors(),
            contentPadding = contentPadding
        )
    } else {
        DefaultOutlinedButton(
            text = text,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = whiteBlueButtonColors(),
            contentPadding = contentPadding
        )
    }
}
