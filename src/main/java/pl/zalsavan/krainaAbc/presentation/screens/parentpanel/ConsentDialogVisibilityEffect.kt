/*
 * A suspending effect that copies the given flag straight onto the shared dialog state's
 * visibility.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import pl.zalsavan.krainaAbc.presentation.components.DialogState

class ConsentDialogVisibilityEffect(
    private val confirmDeclineConsent: DialogState,
) {
    suspend operator fun invoke(visible: Boolean) {
        confirmDeclineConsent.isVisible = visible
    }
}
