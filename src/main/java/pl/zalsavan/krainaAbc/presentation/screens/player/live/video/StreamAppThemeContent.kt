package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.presentation.theme.ProvideAppColors

private class StreamAppThemeContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Forces the dark player palette on content, whatever theme surrounds it.
        ProvideAppColors(TvpGoColors) { content() }
    }
}
