package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel

/**
 * The category's logo, or its title where it has none, centred above the content; headerBottom
 * is the gap below it.
 */
@Composable
fun CategoryHeader(
    category: CategoryUiModel,
    headerBottom: Dp,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = headerBottom),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (category.imageModel != null) {
            AnimatedImage(
                imageModel = category.imageModel,
                modifier = Modifier.height(80.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
        } else {
            CategoryLogoText(text = category.title)
        }
    }
}

/** A list title set in the style of a category logo. */
@Composable
fun CategoryLogoText(text: String, modifier: Modifier = Modifier) {
    DefaultText(
        text = text,
        modifier = modifier,
        maxLines = 2,
        style = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
    )
}

/** The header over the TV programme. */
@Composable
fun EpgHeaderText(text: String, modifier: Modifier = Modifier) {
    DefaultText(
        text = text,
        modifier = modifier,
        maxLines = 1,
        style = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold),
    )
}

/** The selected station's title under the player, below the category header. */
@Composable
fun LiveStationTitle(
    modifier: Modifier = Modifier,
    text: String,
    category: CategoryUiModel?,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CategoryHeaderOrSpacer(category)
        DefaultText(
            text = text,
            maxLines = 2,
            style = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center),
        )
    }
}

/** The "TV programme" row over the schedule. */
@Composable
fun LazyItemScope.LiveTvOccurrencesHeader() {
    ComposableSingletonsLiveTvScreenKt.lambda_1(this)
}
