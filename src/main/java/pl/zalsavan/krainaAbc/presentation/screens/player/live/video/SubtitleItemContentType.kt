package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat

class SubtitleItemContentType(
  private val items: List<SubsTrackFormat>,
) : (Int) -> Any? {
  // The item is only looked up; every item shares the null content type.
  override fun invoke(index: Int): Any? {
    // Throws for an out-of-range index, even though the result is unused.
    items[index]
    return null
  }
}
