/*
 * Handles a consent click. The dialog is shown while welcome consent is not yet accepted;
 * otherwise the click goes straight to the shared accept step.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.State
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.DialogState

fun onConsentClick(
    vm: ConsentViewModel,
    dialogState: DialogState,
    appState: AppState,
    isSignedIn: State<Boolean>,
) {
    if (!vm.isWelcomeConsentAccepted()) {
        dialogState.isVisible = true
    } else {
        onWelcomeConsentAccept(appState, isSignedIn.value)
    }
}
