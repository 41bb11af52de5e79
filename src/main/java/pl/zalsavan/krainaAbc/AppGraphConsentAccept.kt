/*
 * Records the welcome consent in the view model, then runs the shared accept step.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.State
import pl.zalsavan.krainaAbc.app.AppState

fun onConsentAccept(
    vm: ConsentViewModel,
    appState: AppState,
    isSignedIn: State<Boolean>,
) {
    // Consent is stored before the accept step runs.
    vm.acceptWelcomeConsent()
    onWelcomeConsentAccept(
        appState = appState,
        isSignedIn = isSignedIn.value,
    )
}
