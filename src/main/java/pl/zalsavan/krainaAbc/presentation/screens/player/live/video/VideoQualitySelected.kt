/*
 * Binds one video format to the quality callback so an argument-free row click reports that
 * format.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.video.VideoFormat

internal class VideoQualitySelected(
  private val onQualitySelected: (VideoFormat) -> Unit,
  private val videoFormat: VideoFormat,
) : () -> Unit {
  override fun invoke() = onQualitySelected(videoFormat)
}
