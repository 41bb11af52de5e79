/*
 * Draws a card's image by requesting a URL sized in pixels to the space the layout gives it, then
 * cropping it to fill that space anchored at the top. defaultItemCardImage fixes a full-width box
 * at a wide aspect ratio and passes its BoxWithConstraintsScope to a DefaultItemImage, which reads
 * the scope's maximum width and height.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultImage

internal class DefaultItemImage(private val item: DefaultCardItemUiModel?) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope): Unit = with(scope) {
        // Density converts the dp constraints to pixels; for example, a maxWidth of 360.dp at
        // density 2.0 gives 720 px.
        val density = LocalDensity.current

        val image = item?.imageModel

        // Image URL sized to the box constraints in pixels
        val imageUrl = remember(image, density) {
            image?.getUrl(
                with(density) { maxWidth.roundToPx() },
                with(density) { maxHeight.roundToPx() }
            )
        }

        DefaultImage(
            imageModel = imageUrl,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop,
        )
    }

}

/**
 * The card's 16:9 image for [model], sized from its own constraints by [DefaultItemImage].
 */
@Composable
internal fun defaultItemCardImage(model: DefaultCardItemUiModel?) {
    // A box 627 px wide comes out about 354 px tall, since 627 / 1.77 ≈ 354.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().aspectRatio(1.77f)) {
        DefaultItemImage(model)(this)
    }
}
