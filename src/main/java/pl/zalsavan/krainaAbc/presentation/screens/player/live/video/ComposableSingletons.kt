/*
 * Holds fixed composable lambdas as fields of one object, so each is created once and the same
 * instance is reused wherever it is passed. The first group wraps drawable and string resources
 * into settings icons and the back and close icons. The later group renders each settings screen
 * with empty track lists, null selections and callbacks that do nothing. Every resource and theme
 * value is read when a lambda is composed, not when the object is initialised.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.player.playback.trackselection.TrackSelections
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel

@Suppress("ktlint")
internal object ComposableSingletonsPlayerSettingsScreen {
  /**
   * The painter and the string are both resolved at composition, so they follow the current
   * configuration such as locale.
   */
  internal val lambda_1: @Composable () -> Unit = {
      MainSettingsItemIcon(painterResource(R.drawable.ic_play_from_the_beginning),
          stringResource(R.string.ic_play_from_the_beginning))
  }

  internal val lambda_2: @Composable () -> Unit = {
      MainSettingsItemIcon(painterResource(R.drawable.ic_play_live),
          stringResource(R.string.ic_live))
  }

  internal val lambda_3: @Composable () -> Unit = {
      MainSettingsItemIcon(painterResource(R.drawable.ic_video_settings),
          stringResource(R.string.ic_video_settings))
  }

  /**
   * The tint comes from AppTheme colors read at composition, so it follows whichever theme is
   * active around the caller.
   */
  internal val lambda_4: @Composable () -> Unit = {
      Icon(painter = painterResource(R.drawable.ic_back),
          contentDescription = stringResource(R.string.ic_back),
          tint = AppTheme.colors.primaryTextColor)
  }

  internal val lambda_5: @Composable () -> Unit = {
      Icon(painter = painterResource(R.drawable.ic_player_close),
          contentDescription = stringResource(R.string.ic_close),
          tint = AppTheme.colors.primaryTextColor)
  }

  /**
   * Composes nothing; callers get an empty slot.
   */
  internal val lambda_6: @Composable () -> Unit = {
  }

  /**
   * All three track lists are empty, and both time-shift and play-live are enabled, so the main
   * screen shows its actions with no track choices.
   */
  internal val lambda_7: @Composable () -> Unit = {
      val availableTracks = PlaybackViewmodel.AvailableTracks(availableAudioTracks = emptyList(),
          availableSubtitles = emptyList(),
          availableVideoFormats = emptyList())
      MainSettingsScreen(tracks = availableTracks,
          timeShiftEnabled = true,
          playLiveEnabled = true,
          onSettingsSectionSelected = { },
          tracksSelections = TrackSelections(),
          onDismiss = { },
          onPlayFromBeginClick = { },
          onPlayLiveClick = { })
  }

  /**
   * A null selection with no tracks means no quality entry can appear selected.
   */
  internal val lambda_8: @Composable () -> Unit = {
      VideoSettingsScreen(videoTracks = emptyList(),
          selectedVideoTrack = null,
          onQualitySelected = { },
          onDefaultQualitySelected = { },
          onBackPress = { })
  }

  internal val lambda_9: @Composable () -> Unit = {
      AudioSettingsScreen(audioTracks = emptyList(),
          selectedAudioTrack = null,
          onAudioTrackSelected = { },
          onBackPress = { })
  }

  internal val lambda_10: @Composable () -> Unit = {
      SubtitleSettingsScreen(subtitlesTracks = emptyList(),
          selectedSubtitlesTrack = null,
          subtitlesEnabled = true,
          onSubtitlesTrackSelected = { },
          onSubtitlesTurnedOff = { },
          onBackPress = { })
  }

  internal val lambda_11: @Composable () -> Unit = {
  }

  /**
   * The icon is lambda_11, which composes nothing, so this item shows only its fixed text and
   * selection label.
   */
  internal val lambda_12: @Composable () -> Unit = {
      MainSettingsItem(icon = lambda_11,
          onItemClicked = { },
          text = "Jakość",
          selectionText = "1080p")
  }

  internal val lambda_13: @Composable () -> Unit = {
      SettingsHeader("Test settings", { }, { })
  }
}
