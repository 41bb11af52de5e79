package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState

/**
 * Same pattern as the first handler, but bound to the second flag.
 */
private class PolicyDialogEnabled2Handler(
    private val enabled2: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    // Writes the new checkbox value back into the delegated state
    override fun invoke(value: Boolean) {
        enabled2.value = value
    }
}
