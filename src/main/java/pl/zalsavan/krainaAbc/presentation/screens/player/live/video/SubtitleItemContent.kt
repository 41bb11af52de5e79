/*
 * Draws one subtitle row per list index with a label, selection mark and divider; clicking passes
 * that row's track to the selection callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat

class SubtitleItemContent(
  private val items: List<SubsTrackFormat>,
  private val subtitlesEnabled: Boolean,
  private val selectedSubtitlesTrack: SubsTrackFormat?,
  private val onSubtitlesTrackSelected: (SubsTrackFormat) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    val subFormat = items[index]
    // Label falls back from format label to language to the "other" string; selection needs
    // subtitles enabled and an equal track, so nothing shows selected while off.
    TrackItem(
      onItemClicked = SubtitleTrackSelected(onSubtitlesTrackSelected, subFormat),
      text = subFormat.format.label ?: subFormat.format.language ?: stringResource(id = R.string.other),
      selected = subtitlesEnabled && subFormat == selectedSubtitlesTrack,
    )
    TrackItemDivider()
  }
}
