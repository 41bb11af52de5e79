/*
 * Submits a new parent PIN and its repetition to the settings view model, after wiping the
 * previous update result.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.choose

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelSettingsViewModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

private class SetParentPinAction(
    private val updatePinResult: Resource<AppError.Network, Any>,
    private val vm: ParentPanelSettingsViewModel,
    private val pin: ValidableState<String, String?>,
    private val repeatedPin: ValidableState<String, String?>,
) : () -> Unit {
    override fun invoke() {
        // Errors and values are cleared before the call, so the earlier attempt's outcome is reset
        // before the new request starts.
        updatePinResult.clearErrors()
        updatePinResult.clearValues()
        vm.setParentPin(pin.value ?: "", repeatedPin.value ?: "")
    }
}
