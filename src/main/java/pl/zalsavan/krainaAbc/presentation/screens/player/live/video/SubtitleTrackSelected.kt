/*
 * Binds one subtitle track to the selection callback so a row click, which takes no arguments,
 * reports that stored track.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat

internal class SubtitleTrackSelected(
  private val onSubtitlesTrackSelected: (SubsTrackFormat) -> Unit,
  private val videoFormat: SubsTrackFormat,
) : () -> Unit {
  override fun invoke() = onSubtitlesTrackSelected(videoFormat)
}
