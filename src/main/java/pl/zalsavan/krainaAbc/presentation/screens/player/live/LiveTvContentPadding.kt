/*
 * Gives the list's content padding from the full-screen flag: no padding in full screen, 36 dp on
 * each side otherwise.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

internal class LiveTvContentPadding(
    private val isFullScreenState: State<Boolean>,
) : Function0<PaddingValues> {
    override fun invoke(): PaddingValues {
        // The flag is read from State on each call, so every call reflects the current full-screen
        // value.
        return if (isFullScreenState.value) {
            PaddingValues(0.dp)
        } else {
            PaddingValues(horizontal = 36.dp)
        }
    }
}
