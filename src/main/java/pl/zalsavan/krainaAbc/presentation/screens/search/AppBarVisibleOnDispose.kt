/*
 * Builds an effect cleanup that makes the shared app bar visible again.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.runtime.DisposableEffectResult
import pl.zalsavan.krainaAbc.app.AppState

@Suppress("FunctionName")
private fun AppBarVisibleOnDispose(appState: AppState): DisposableEffectResult =
    object : DisposableEffectResult {
        override fun dispose() {
            // Runs when the owning effect is disposed, so the bar is shown afterwards.
            appState.appBarState.visible = true
        }
    }
