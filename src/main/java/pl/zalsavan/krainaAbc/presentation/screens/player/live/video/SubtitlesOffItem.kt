/*
 * Renders the "turned off" subtitle row, selected whenever subtitles are disabled, followed by a
 * divider; clicking calls the off callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R

internal class SubtitlesOffItem(
  private val onSubtitlesTurnedOff: () -> Unit,
  private val subtitlesEnabled: Boolean,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // remember keyed on the callback reuses one wrapper across recompositions until the callback
    // changes.
    TrackItem(
      onItemClicked = remember(onSubtitlesTurnedOff) { SubtitleTurnedOffSelected(onSubtitlesTurnedOff) },
      text = stringResource(id = R.string.turned_off),
      selected = !subtitlesEnabled,
    )
    TrackItemDivider()
  }
}
