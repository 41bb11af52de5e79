/*
 * A Function0 that turns PIN edit mode off by writing false into the shared MutableState, so
 * Compose readers of that state can recompose.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState

internal class ParentPinEditModeOff(
    private val editMode: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        editMode.value = false
    }
}
