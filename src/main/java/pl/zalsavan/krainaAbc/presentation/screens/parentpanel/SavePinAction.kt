/*
 * Validates both PIN fields and, only when both pass, launches the view model's setParentPin in
 * AppState's coroutine scope without waiting for it to finish.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import kotlinx.coroutines.launch

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState

class SavePinAction(
    private val pin: ValidableState<String, String>,
    private val repeatedPin: ValidableState<String, String>,
    private val appState: AppState,
    private val parentPanelSettingsViewModel: ParentPanelSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        // With &&, repeatedPin.validate() never runs when pin fails its check.
        if (pin.validate() && repeatedPin.validate()) {
            appState.coroutineScope.launch {
                parentPanelSettingsViewModel.setParentPin(pin.value ?: "", repeatedPin.value ?: "")
            }
        }
    }
}
