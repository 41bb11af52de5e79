package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.ProvideAppColors

private class StreamAppThemeContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Forces a dark palette on content, whatever theme surrounds it. The scrim steps from
        // transparent to solid blackPearl in 0.2 alpha increments: 0, 0.2, 0.4, 0.6, 0.8, 1.
        ProvideAppColors(
            AppColors(
                textColor = white,
                contentVariant = blackPearl,
                primaryColor = red,
                backgroundVariant = blackPearl,
                shimmerColor = white,
                shimmerInverseColor = mirage,
                successColor = limedSpruce,
                warningColor = riverBed,
                infoColor = clearBlue,
                linkColor = niceBlue,
                errorColor = tomato,
                backgroundScrim =
                    listOf(
                        Color.Transparent,
                        blackPearl.copy(alpha = 0.2f),
                        blackPearl.copy(alpha = 0.4f),
                        blackPearl.copy(alpha = 0.6f),
                        blackPearl.copy(alpha = 0.8f),
                        blackPearl,
                    ),
                isLight = false,
            ),
        ) { content() }
    }
}
