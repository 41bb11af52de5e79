/*
 * Key lookup passing the index and the video format there to the supplied key function.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.video.VideoFormat

class VideoItemKey(
  private val key: (Int, VideoFormat) -> Any,
  private val items: List<VideoFormat>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])
}
