/*
 * Keeps a checkbox's checked flag in Compose state, which AppCheckbox both reads and writes.
 * Callers react to changes through a LaunchedEffect keyed on that flag.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

class CheckBoxState(init: Boolean = false) {

    /**
     * Setting checked from code rather than by a tap also triggers OnCheckedChangeEffect.
     */
    var checked by mutableStateOf(init)

    @Composable
    fun OnCheckedChangeEffect(
        onCheckedChange: suspend CoroutineScope.(Boolean) -> Unit
    ) {
        // Because it is keyed on checked, the callback also runs once on first composition with
        // the initial value, and a run still in progress is cancelled when the flag flips again.
        LaunchedEffect(checked) {
            onCheckedChange(checked)
        }
    }
}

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
