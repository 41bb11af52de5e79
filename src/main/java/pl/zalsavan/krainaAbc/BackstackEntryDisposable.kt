/*
 * Disposal result that, when a composable's effect is disposed, logs the back stack entry's debug
 * string at info level under the Navigator tag.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavBackStackEntry
import logcat.LogPriority
import logcat.logcat

internal class BackstackEntryDisposable(
    private val backStackEntry: NavBackStackEntry,
) : DisposableEffectResult {
    override fun dispose() {
        logcat(
            "Navigator",
            LogPriority.INFO,
        ) { "onDispose composable: ${backStackEntry.debugString()}" }
    }
}
