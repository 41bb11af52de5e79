/*
 * Opens urls inside the app instead of a browser: openUri rewrites the scheme to https and
 * navigates to the WebView destination with the whole url as its route argument.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations

public class AppUrlOpenerWebviewScreenImpl(
    val appState: AppState
) : UriHandler {

    public override fun openUri(url: String) {
        val viewUri = Uri.parse(url)
        appState.navigator.navigateTo(
            AppDestinations.WebView.createRoute(
                viewUri.buildUpon().scheme("https").build().toString()
            )
        )
    }

    public companion object {
        @Composable
        fun create(state: AppState = LocalAppState.current): AppUrlOpenerWebviewScreenImpl {
            return AppUrlOpenerWebviewScreenImpl(state)
        }
    }
}
