/*
 * Draws one video quality row per list index, labelled by format name or the "other" string and
 * selected when equal to the selected track.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

class VideoItemContent(
  private val items: List<VideoFormat>,
  private val selectedVideoTrack: VideoFormat?,
  private val onQualitySelected: (VideoFormat) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val videoFormat = items[index]
    // A null selectedVideoTrack leaves every row here unselected, matching when the automatic row
    // shows selected; clicking reports this row's format.
    TrackItem(
      onItemClicked = VideoQualitySelected(onQualitySelected, videoFormat),
      text = videoFormat.formatName ?: stringResource(id = R.string.other),
      selected = videoFormat == selectedVideoTrack,
    )
    TrackItemDivider()
  }
}
