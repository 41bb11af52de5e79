package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState

/**
 * Keeps the state holder rather than its value, so writes reach readers.
 */
private class ChildDialogEnabledHandler(
    private val enabled: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    // Writes the new checkbox value back into the delegated state
    override fun invoke(value: Boolean) {
        enabled.value = value
    }
}
