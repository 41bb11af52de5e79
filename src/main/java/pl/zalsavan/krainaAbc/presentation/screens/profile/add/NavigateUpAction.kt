package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import pl.zalsavan.krainaAbc.app.AppState

/**
 * Goes back one screen through the app navigator, with no extra checks.
 */
private class NavigateUpAction(private val appState: AppState) : () -> Unit {
    override fun invoke() {
        appState.navigator.navigateUp()
    }
}
