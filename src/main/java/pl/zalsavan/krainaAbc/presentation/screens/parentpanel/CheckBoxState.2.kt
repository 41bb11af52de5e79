package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import pl.zalsavan.krainaAbc.presentation.theme.AppColors

/**
 * The caller owns the checked state; tapping writes straight into it, so the box redraws from that
 * state and no separate change callback is needed.
 */
@Composable
fun AppCheckbox(
    state: CheckBoxState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: CheckboxColors = CheckboxDefaults.colors(checkedColor = AppColors.blue),
) {
    Checkbox(
        checked = state.checked,
        onCheckedChange = { state.checked = it },
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors,
    )
}
