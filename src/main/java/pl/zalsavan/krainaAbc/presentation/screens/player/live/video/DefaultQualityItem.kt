/*
 * Renders the "automatic quality" row of a lazy list, selected when no video track is chosen,
 * followed by a divider; clicking forwards to the given callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.player.playback.trackselection.video.VideoFormat

internal class DefaultQualityItem(
  private val onDefaultQualitySelected: () -> Unit,
  private val selectedVideoTrack: VideoFormat?,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // remember keyed on the callback keeps one DefaultQualitySelected wrapper across
    // recompositions until the callback changes.
    TrackItem(
      onItemClicked = remember(onDefaultQualitySelected) { DefaultQualitySelected(onDefaultQualitySelected) },
      text = stringResource(id = R.string.stream_quality_automatic),
      selected = selectedVideoTrack == null,
    )
    TrackItemDivider()
  }
}
