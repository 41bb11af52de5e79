/*
 * Effect cleanup that sets the shared app bar state back to visible when the owning disposable
 * effect is disposed.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.DisposableEffectResult
import pl.zalsavan.krainaAbc.app.AppBarState

class LiveTvAppBarRestore(
    private val appBarState: AppBarState,
) : DisposableEffectResult {
    override fun dispose() {
        appBarState.visible = true
    }
}
