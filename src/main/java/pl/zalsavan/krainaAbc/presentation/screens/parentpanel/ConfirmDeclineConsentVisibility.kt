/*
 * As a (Boolean) -> Unit callback, shows the shared dialog only when the current consent is false.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.presentation.components.DialogState

class ConfirmDeclineConsentVisibility(
    private val confirmDeclineConsent: DialogState,
) : (Boolean) -> Unit {
    override fun invoke(currentConsent: Boolean) {
        confirmDeclineConsent.isVisible = !currentConsent
    }
}
