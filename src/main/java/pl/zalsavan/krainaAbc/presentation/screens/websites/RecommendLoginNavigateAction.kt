/*
 * When invoked, asks the app state's navigator to go to the Login destination; it holds no other
 * state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations

private class RecommendLoginNavigateAction(
    private val appState: AppState
) : () -> Unit {

    override fun invoke() {
        appState.navigator.navigateTo(AppDestinations.Login)
    }
}
