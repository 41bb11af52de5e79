/*
 * Fills a constrained box with the website's preview image and draws a play icon on top of it. The
 * image URL is requested at the box's pixel size. It is recomputed only when the image or the
 * density changes. When the website is null, a null URL is passed to DefaultImage.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource

import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultImage

@Composable
internal fun BoxWithConstraintsScope.WebsiteMainVideoBox(website: Website?) {
    val density = LocalDensity.current
    val image = website?.image
    // Image URL sized to the box's maximum constraints in pixels.
    val imageUrl =
        remember(image, density) {
            // maxWidth and maxHeight come from BoxWithConstraintsScope. For example, 320×180 dp at
            // density 2 requests 640×360 px.
            with(density) { image?.getUrl(maxWidth.roundToPx(), maxHeight.roundToPx()) }
        }
    DefaultImage(
        imageUrl,
        modifier = Modifier.fillMaxSize(),
    )
    // Drawn after the image so it sits on top. Its size is 30% of the box height, kept square by
    // aspectRatio(1f).
    Image(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_big_playsvg),
        contentDescription = null,
        modifier = Modifier.fillMaxHeight(0.3f).aspectRatio(1f),
    )
}
