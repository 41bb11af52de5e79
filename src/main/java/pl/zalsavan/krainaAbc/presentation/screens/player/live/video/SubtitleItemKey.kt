/*
 * Lazy-list key lookup that passes the index and the track at that index to the supplied key
 * function.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat

class SubtitleItemKey(
  private val key: (Int, SubsTrackFormat) -> Any,
  private val items: List<SubsTrackFormat>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])
}
