/*
 * A no-argument callback that resets two held Resource results, the PIN update and the
 * child-consent acceptance, by calling clearErrors and then clearValues on each, in that order.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

class ResetResultsAction(
    private val updatePinResult: Resource<AppError.Network, Any>,
    private val acceptChildConsentResult: Resource<AppError.Network, Boolean>,
) : () -> Unit {
    override fun invoke() {
        updatePinResult.clearErrors()
        updatePinResult.clearValues()
        acceptChildConsentResult.clearErrors()
        acceptChildConsentResult.clearValues()
    }
}
