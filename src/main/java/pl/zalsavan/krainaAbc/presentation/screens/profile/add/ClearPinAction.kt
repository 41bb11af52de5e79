/*
 * Turns PIN entry off by clearing the profile's PIN value and resetting the flag that requests
 * one, so both are back in the no-PIN state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.MutableState

internal class ClearPinAction(
    private val editableProfileState: EditableProfileState,
    private val wantPinState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editableProfileState.pin.value = null
        wantPinState.value = false
    }
}
