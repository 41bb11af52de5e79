package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState

/**
 * Writes go to the shared holder, so observers of it recompose.
 */
private class PolicyDialogEnabled1Handler(
    private val enabled1: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    // Writes the new checkbox value back into the delegated state
    override fun invoke(value: Boolean) {
        enabled1.value = value
    }
}
