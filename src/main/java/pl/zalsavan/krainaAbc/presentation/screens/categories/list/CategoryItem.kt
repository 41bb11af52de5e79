/*
 * Draws one category tile as a rounded card with a static background image and an animated
 * foreground image drawn on top of it. Both images come from the model's optional animation, so a
 * model without one passes null for both. The click handler is attached to the background image
 * only. The caller's modifier is chained after the padding, fixed ratio and clip, so it applies
 * inside the clipped card.
 */
package pl.zalsavan.krainaAbc.presentation.screens.categories.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.presentation.screens.player.live.AnimatedImage
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultImage
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

@Composable
fun CategoryItem(
    modifier: Modifier = Modifier,
    uiModel: CategoryUiModel,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // The outer padding sits outside the clip, so the gaps around tiles are not rounded. The card
    // is then locked to a width of about 1.53 times its height.
    BoxWithConstraints(
        modifier = Modifier
            .padding(
                start = 8.dp,
                top = 8.dp,
                end = 8.dp,
                bottom = 4.dp,
            )
            .aspectRatio(1.5258621f)
            .clip(shape)
            .then(modifier),
    ) {
        // This matches the outer box's ratio, so the background covers the whole card.
        val aspectRatio = 1.5258621f
        // With FillWidth and TopCenter, an image taller than the card keeps its top and loses its
        // bottom.
        DefaultImage(
            imageModel = uiModel.animation?.background,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .aspectRatio(aspectRatio),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth,
        )
        // The foreground is declared second, so it draws over the background. It is pinned to the
        // bottom-right corner and is 80% of the card's height.
        AnimatedImage(
            imageModel = uiModel.animation?.foreground,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth()
                .fillMaxHeight(0.8f),
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.FillHeight,
        )
    }
}

/**
 * The preview shows the first sample item with a no-op click.
 */
@Preview
@Composable
fun CategoryItemPreview() {
    AppTheme {
        CategoryItem(
            uiModel = CategoriesPreviewData.items.first()
        ) {}
    }
}
