/*
 * Sets the shared flag that requests PIN entry to true.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.MutableState

internal class ShowPinEntry(
    private val wantPinState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        wantPinState.value = true
    }
}
