/*
 * Shows the top block of a lazy list item: a live player when in video mode, and a tappable
 * preview card for the website otherwise. In video mode, PlayerView gets the playback model and
 * the current full-screen flag. Otherwise a black rounded Card holds WebsiteVideoCard, which sends
 * the selected child to onMainVidClick when tapped. The screen size is remembered once here and
 * passed to whichever branch is shown.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.player.live.PlayerView
import pl.zalsavan.krainaAbc.presentation.screens.player.live.rememberScreenSize
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@Composable
internal fun LazyItemScope.WebsiteDetailsColumn(
    isInVideoMode: Boolean,
    isFullScreen: State<Boolean>,
    model: BasePlaybackViewModel,
    selectedChild: Website?,
    onMainVidClick: (Website) -> Unit,
    website: Website?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Measured inside the Column so both branches share it. WebsiteVideoCard derives its card
        // height from this value.
        val screenSize = rememberScreenSize()

        // Reading isFullScreen.value during composition makes this item recompose whenever the
        // full-screen state changes.
        if (isInVideoMode) {
            // In full screen the Row gets a bare Modifier, which drops the blue background, full
            // width and 16 dp padding around the player.
            Row(
                modifier =
                    if (isFullScreen.value) Modifier
                    else
                        Modifier
                            .background(AppColors.blue)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) { PlayerView(playbackViewModel = model, isFullScreen = isFullScreen.value, screenSize = screenSize) }
        } else {
            // The preview card's tap does nothing unless selectedChild is non-null, because
            // WebsiteVideoCard disables its click in that case.
            Card(
                modifier = Modifier.padding(16.dp),
                shape = RoundedCornerShape(24.dp),
                backgroundColor = Color.Black,
                elevation = 4.dp,
            ) { WebsiteVideoCard(screenSize, selectedChild, onMainVidClick, website) }
        }
    }
}
