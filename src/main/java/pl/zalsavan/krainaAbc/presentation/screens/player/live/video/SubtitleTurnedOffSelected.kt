/*
 * Zero-argument action that calls the wrapped subtitles-off callback when invoked.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

internal class SubtitleTurnedOffSelected(
  private val onSubtitlesTurnedOff: () -> Unit,
) : () -> Unit {
  override fun invoke() = onSubtitlesTurnedOff()
}
