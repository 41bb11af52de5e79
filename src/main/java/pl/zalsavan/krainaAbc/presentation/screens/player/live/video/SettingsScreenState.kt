/*
 * Names the four settings pages: main, quality, subtitles and audio.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

enum class SettingsScreenState {
  MAIN,
  QUALITY,
  SUBTITLES,
  AUDIO,
}
