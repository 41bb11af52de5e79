/*
 * Shows the view model's decoded URL in a full-screen web view, loading it with the BasicAuthAbc
 * header name and value added and turning JavaScript on in onCreated.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.web.rememberWebViewState
import pl.zalsavan.krainaAbc.di.BasicAuthAbc

@Composable
fun WebViewScreen(model: WebViewViewModel = hiltViewModel()) {
    val state = rememberWebViewState(
        url = model.url,
        additionalHttpHeaders = mapOf(BasicAuthAbc.header to BasicAuthAbc.value)
    )
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        FixedWebView(
            state = state,
            onCreated = { it.settings.javaScriptEnabled = true }
        )
    }
}
