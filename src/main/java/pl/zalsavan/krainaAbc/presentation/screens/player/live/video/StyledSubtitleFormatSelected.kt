/*
 * Singleton subtitle-format handler that ignores the format it receives and does nothing,
 * returning Unit.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat

internal object StyledSubtitleFormatSelected : (SubsTrackFormat) -> Unit {
  override fun invoke(format: SubsTrackFormat) = Unit
}
