/*
 * Wraps Accompanist's WebView, keeping the created instance so the OnPause and OnResume blocks can
 * act on it directly. The OnPause block steps back one page, pauses, destroys and drops the view,
 * and renders a Spacer in its place. The OnResume block resumes any held view, steps forward if
 * history allows, and switches back to a WebView.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import android.webkit.WebView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import pl.zalsavan.util.compose.effect.OnPause
import pl.zalsavan.util.compose.effect.OnResume

/**
 * Modified [WebView]
 *
 * When closed and opened again, it restores the last page displayed.
 * It prevents back navigation.
 * It is more memory friendly.
 *
 */
@Composable
fun FixedWebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    captureBackPresses: Boolean = true,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onCreated: (WebView) -> Unit = {},
    client: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
    chromeClient: AccompanistWebChromeClient = remember { AccompanistWebChromeClient() },
) {
    // Set from onCreated and reset to null after destroy, so the ?. calls skip once the instance
    // is gone.
    var webView: WebView? by remember { mutableStateOf(null) }
    var showWebview by remember { mutableStateOf(true) }

    OnResume {
        webView?.onResume()
        webView?.resumeTimers()
        // Only steps forward when a forward entry exists.
        if (webView?.canGoForward() == true) webView?.goForward()
        showWebview = true
    }

    OnPause {
        webView?.goBack()
        webView?.pauseTimers()
        webView?.onPause()
        // Flipped before destroy so the next composition renders the Spacer instead of the
        // destroyed view.
        showWebview = false
        webView?.destroy()
        webView = null
    }

    // The Spacer takes the same modifier, so the slot keeps its layout while no WebView exists.
    when (showWebview) {
        true -> WebView(
            state = state,
            modifier = modifier,
            captureBackPresses = captureBackPresses,
            navigator = navigator,
            onCreated = { wv ->
                webView = wv
                onCreated(wv)
            },
            client = client,
            chromeClient = chromeClient,
        )
        else -> Spacer(modifier = modifier)
    }

    // A null key runs this once per composition entry; onDispose destroys whatever view is still
    // held.
    DisposableEffect(null) {
        onDispose {
            webView?.destroy()
            webView = null
        }
    }
}
