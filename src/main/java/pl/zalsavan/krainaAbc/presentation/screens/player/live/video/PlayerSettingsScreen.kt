/*
 * Builds a player settings panel in Compose: a main list of actions and track categories, plus sub
 * lists for video quality, audio and subtitle tracks. The caller owns navigation: it passes
 * currentSubScreen and receives every change through onSubScreenChanged, while
 * PlayerSettingsScreen picks the visible list with a when on that state. Track data comes in as
 * the available formats plus the current TrackSelections. User choices go back out only through
 * the callback lambdas, so no composable here keeps its own selection state.
 * StyledPlayerSettingsScreen wraps the whole panel in StreamAppTheme, which supplies the colours
 * and typography defined at the top of the file.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live.video

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.ProvideAppColors
import pl.zalsavan.krainaAbc.presentation.theme.materialColors
import pl.zalsavan.krainaAbc.presentation.theme.quickSand
import pl.zalsavan.player.playback.trackselection.TrackSelections
import pl.zalsavan.player.playback.trackselection.audio.AudioFormat
import pl.zalsavan.player.playback.trackselection.subtitles.SubsTrackFormat
import pl.zalsavan.player.playback.trackselection.video.VideoFormat
import pl.zalsavan.player.ui.viewmodel.PlaybackViewmodel

/**
 * Named colour constants; TvpGoColors below draws on them, and the typographies take their text
 * colour from White.
 */
val BlackPearl = Color(0xFF030F1E)
val Mirage = Color(0xFF1B2533)
val LimedSpruce = Color(0xFF333C48)
val RiverBed = Color(0xFF3F4853)
val CoolGrey = Color(0xFF9A9FA4)
val ClearBlue = Color(0xFF1678FD)
val NiceBlue = Color(0xFF175FC1)
val White = Color(0xFFFFFFFF)
val Red = Color(0xFFFF0000)
val CharcoralGreyTwo = Color(0xFF374351)
val Tomato = Color(0xFFED2222)

/**
 * AppColors is filled by position, so each argument's meaning comes from its place in the
 * AppColors constructor. All but the last two arguments are Color, so reordering these lines or
 * that constructor moves colours between slots without a compile error. The gradient list has six
 * stops whose alpha rises by 0.2 at each step, from 0 to 1.
 */
val TvpGoColors = AppColors(
    White,
    BlackPearl,
    Red,
    BlackPearl,
    White,
    Mirage,
    LimedSpruce,
    RiverBed,
    ClearBlue,
    NiceBlue,
    Tomato,
    // Gradient from transparent to opaque BlackPearl
    listOf(
        Color.Transparent,
        BlackPearl.copy(alpha = 0.2f),
        BlackPearl.copy(alpha = 0.4f),
        BlackPearl.copy(alpha = 0.6f),
        BlackPearl.copy(alpha = 0.8f),
        BlackPearl,
    ),
    false,
)

/**
 * Every style uses quickSand and carries a white colour with alpha between 0.8 and 1, so Text
 * drawn with these styles is white without a color argument. Of these styles, only h3 is read in
 * this file, by SettingsHeader, MainSettingsItem and TrackItem.
 */
val TvpGoTypography = Typography(
    h1 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 0.48.sp,
    ),
    h2 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 0.16.sp,
    ),
    h3 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = quickSand,
        letterSpacing = 0.28.sp,
        lineHeight = 20.sp,
    ),
    h4 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = 2.24.sp,
    ),
    h5 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = quickSand,
        letterSpacing = 0.48.sp,
    ),
    h6 = TextStyle(
        color = White.copy(alpha = 0.9f),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = (-0.1).sp,
        lineHeight = 14.sp,
    ),
    subtitle1 = TextStyle(
        color = White.copy(alpha = 0.8f),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = 0.12.sp,
    ),
    subtitle2 = TextStyle(
        color = White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
    ),
    body1 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = 0.07.sp,
        lineHeight = 20.sp,
    ),
    body2 = TextStyle(
        color = White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
    ),
    button = TextStyle(
        color = White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 1.12.sp,
    ),
    caption = TextStyle(
        color = White,
        fontSize = 12.sp,
        fontFamily = quickSand,
    ),
    overline = TextStyle(
        color = White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 0.96.sp,
    ),
)

/**
 * Same shape as TvpGoTypography with every fontSize raised by 3 sp, for example h1 from 24 to 27
 * and caption from 12 to 15. Letter spacing, weights and line heights stay unchanged, so h6
 * becomes 13 sp on a 14 sp line height and h3 17 sp on 20 sp. Each style still uses quickSand.
 */
val RobotoTypographyExpanded = Typography(
    h1 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 27.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 0.48.sp,
    ),
    h2 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 0.16.sp,
    ),
    h3 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = quickSand,
        letterSpacing = 0.28.sp,
        lineHeight = 20.sp,
    ),
    h4 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = 2.24.sp,
    ),
    h5 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = quickSand,
        letterSpacing = 0.48.sp,
    ),
    h6 = TextStyle(
        color = White.copy(alpha = 0.9f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = (-0.1).sp,
        lineHeight = 14.sp,
    ),
    subtitle1 = TextStyle(
        color = White.copy(alpha = 0.8f),
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = 0.12.sp,
    ),
    subtitle2 = TextStyle(
        color = White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
    ),
    body1 = TextStyle(
        color = White.copy(alpha = 0.95f),
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
        letterSpacing = 0.07.sp,
        lineHeight = 20.sp,
    ),
    body2 = TextStyle(
        color = White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = quickSand,
    ),
    button = TextStyle(
        color = White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 1.12.sp,
    ),
    caption = TextStyle(
        color = White,
        fontSize = 15.sp,
        fontFamily = quickSand,
    ),
    overline = TextStyle(
        color = White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = quickSand,
        letterSpacing = 0.96.sp,
    ),
)

/**
 * Themed entry point: applies StreamAppTheme and forwards each argument unchanged to
 * PlayerSettingsScreen, so a new parameter must be added to both signatures and to this call.
 */
@Composable
internal fun StyledPlayerSettingsScreen(
    currentSubScreen: SettingsScreenState = SettingsScreenState.MAIN,
    onSubScreenChanged: (SettingsScreenState) -> Unit,
    tracks: PlaybackViewmodel.AvailableTracks?,
    tracksSelections: TrackSelections,
    timeShiftEnabled: Boolean = false,
    playLiveEnabled: Boolean = false,
    onDismissClick: () -> Unit = {},
    onPlayFromBeginClick: () -> Unit = {},
    onPlayLiveClick: () -> Unit = {},
    onQualitySelected: (VideoFormat) -> Unit = {},
    onDefaultQualitySelected: () -> Unit = {},
    onAudioTrackSelected: (AudioFormat) -> Unit = {},
    onSubtitlesTrackSelected: (SubsTrackFormat) -> Unit = {},
    onSubtitlesToggleOff: () -> Unit = {},
) {
    StreamAppTheme {
        PlayerSettingsScreen(
            currentSubScreen = currentSubScreen,
            onSubScreenChanged = onSubScreenChanged,
            tracks = tracks,
            tracksSelections = tracksSelections,
            onDismissClick = onDismissClick,
            onPlayFromBeginClick = onPlayFromBeginClick,
            onPlayLiveClick = onPlayLiveClick,
            onQualitySelected = onQualitySelected,
            onDefaultQualitySelected = onDefaultQualitySelected,
            onAudioTrackSelected = onAudioTrackSelected,
            onSubtitlesTrackSelected = onSubtitlesTrackSelected,
            onSubtitlesToggleOff = onSubtitlesToggleOff,
            timeShiftEnabled = timeShiftEnabled,
            playLiveEnabled = playLiveEnabled,
        )
    }
}

/**
 * Content sees TvpGoColors both through ProvideAppColors and, converted by materialColors(),
 * through MaterialTheme together with TvpGoTypography, so both colour sources come from the same
 * palette.
 */
@Composable
fun StreamAppTheme(content: @Composable () -> Unit) {
    ProvideAppColors(colors = TvpGoColors) {
        MaterialTheme(colors = TvpGoColors.materialColors(), typography = TvpGoTypography) {
            content()
        }
    }
}

/**
 * Hosts the panel at a fixed 350 dp height and shows one of four lists chosen by currentSubScreen.
 * It never changes the screen itself: the header back arrows and the system back button both call
 * onSubScreenChanged(MAIN). The screen therefore only moves once the caller passes the new state
 * back in.
 */
@Composable
fun PlayerSettingsScreen(
    currentSubScreen: SettingsScreenState = SettingsScreenState.MAIN,
    onSubScreenChanged: (SettingsScreenState) -> Unit,
    tracks: PlaybackViewmodel.AvailableTracks?,
    tracksSelections: TrackSelections,
    timeShiftEnabled: Boolean = false,
    playLiveEnabled: Boolean = false,
    onDismissClick: () -> Unit = {},
    onPlayFromBeginClick: () -> Unit = {},
    onPlayLiveClick: () -> Unit = {},
    onQualitySelected: (VideoFormat) -> Unit = {},
    onDefaultQualitySelected: () -> Unit = {},
    onAudioTrackSelected: (AudioFormat) -> Unit = {},
    onSubtitlesTrackSelected: (SubsTrackFormat) -> Unit = {},
    onSubtitlesToggleOff: () -> Unit = {},
) {
    // On a sub screen, back returns to the main settings screen
    BackHandler(enabled = currentSubScreen != SettingsScreenState.MAIN) {
        // The handler is disabled on MAIN, so on the main list back is left to any enclosing
        // handlers instead of being consumed here.
        onSubScreenChanged(SettingsScreenState.MAIN)
    }

    // The height is fixed, so longer content relies on the scrolling column in MainSettingsScreen
    // or on the LazyColumn in each sub screen.
    Column(
        modifier = Modifier
            .background(AppTheme.colors.surfacePrimaryColor)
            .fillMaxWidth()
            .height(350.dp),
    ) {
        when (currentSubScreen) {
            SettingsScreenState.MAIN -> {
                // Arguments go by position, and onDismissClick, onPlayFromBeginClick and
                // onPlayLiveClick share the type () -> Unit. Reordering MainSettingsScreen's
                // parameters would therefore wire the wrong action to a row without a compile
                // error.
                MainSettingsScreen(
                    tracks,
                    timeShiftEnabled,
                    playLiveEnabled,
                    onSubScreenChanged,
                    tracksSelections,
                    onDismissClick,
                    onPlayFromBeginClick,
                    onPlayLiveClick,
                )
            }
            SettingsScreenState.QUALITY -> {
                // A null tracks yields an empty list through orEmpty, leaving only the Automatic
                // row. The trailing lambda is onBackPress, fired by the header arrow, and returns
                // to MAIN like the system back.
                VideoSettingsScreen(
                    videoTracks = tracks?.availableVideoFormats.orEmpty(),
                    selectedVideoTrack = tracksSelections.video,
                    onQualitySelected = onQualitySelected,
                    onDefaultQualitySelected = onDefaultQualitySelected,
                ) {
                    onSubScreenChanged(SettingsScreenState.MAIN)
                }
            }
            SettingsScreenState.AUDIO -> {
                // Positional like the main call: the list, then the current audio selection, then
                // the selection callback. A null tracks gives an empty list under the header.
                AudioSettingsScreen(
                    tracks?.availableAudioTracks.orEmpty(),
                    tracksSelections.audio,
                    onAudioTrackSelected,
                ) {
                    onSubScreenChanged(SettingsScreenState.MAIN)
                }
            }
            SettingsScreenState.SUBTITLES -> {
                // subtitlesEnabled is passed apart from the selected track because a track can
                // stay selected while subtitles are off, and the list must then check the Off row
                // instead.
                SubtitleSettingsScreen(
                    tracks?.availableSubtitles.orEmpty(),
                    tracksSelections.subtitles,
                    tracksSelections.subtitlesEnabled,
                    onSubtitlesTrackSelected,
                    onSubtitlesToggleOff,
                ) {
                    onSubScreenChanged(SettingsScreenState.MAIN)
                }
            }
        }
    }
}

/**
 * Main list: optional play-from-beginning and play-live actions, an always-present quality row,
 * and audio and subtitle rows that appear only when there is a choice to make. Category rows call
 * onSettingsSectionSelected with the matching state rather than navigating themselves, and each
 * row's grey suffix shows the current selection from tracksSelections.
 */
@Composable
fun MainSettingsScreen(
    tracks: PlaybackViewmodel.AvailableTracks?,
    timeShiftEnabled: Boolean = false,
    playLiveEnabled: Boolean = false,
    onSettingsSectionSelected: (SettingsScreenState) -> Unit,
    tracksSelections: TrackSelections,
    onDismiss: () -> Unit = {},
    onPlayFromBeginClick: () -> Unit,
    onPlayLiveClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
    ) {
        // Only onDismiss is given, so this header shows a close button and no back arrow.
        SettingsHeader(
            stringResource(R.string.settings).uppercase(),
            onDismiss = onDismiss,
        )
        // Scrolls because the header plus up to five rows can exceed the parent's fixed 350 dp
        // height.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Shown only when the caller enables time shift; the action itself is left entirely to
            // onPlayFromBeginClick.
            if (timeShiftEnabled) {
                MainSettingsItem(
                    icon = { MainSettingsItemIcon(painterResource(id = R.drawable.ic_play_from_beginning)) },
                    onItemClicked = onPlayFromBeginClick,
                    text = stringResource(R.string.bottom_sheet_play_from_beginning_in_place),
                )
            }

            if (playLiveEnabled) {
                MainSettingsItem(
                    icon = { MainSettingsItemIcon(painterResource(id = R.drawable.ic_live)) },
                    onItemClicked = onPlayLiveClick,
                    text = stringResource(R.string.bottom_sheet_play_live_in_place),
                )
            }

            // Always shown. A null video selection means automatic quality, matching
            // VideoSettingsScreen, where the Automatic row is checked when the selection is null.
            // A selection whose formatName is null also falls back to the automatic label.
            MainSettingsItem(
                icon = { MainSettingsItemIcon(painterResource(id = R.drawable.ic_quality)) },
                onItemClicked = {
                    onSettingsSectionSelected(SettingsScreenState.QUALITY)
                },
                text = stringResource(R.string.settings_item_quality),
                selectionText = tracksSelections.video?.formatName ?: stringResource(id = R.string.stream_quality_automatic),
            )

            // Needs more than one audio track, since with a single track there is nothing to
            // switch to; 0 or 1 tracks hide the row. No icon is passed, so the row uses
            // MainSettingsItem's default ic_audio icon.
            if (tracks?.availableAudioTracks.orEmpty().size > 1) {
                MainSettingsItem(
                    onItemClicked = {
                        onSettingsSectionSelected(SettingsScreenState.AUDIO)
                    },
                    text = stringResource(R.string.settings_item_audio),
                    selectionText = tracksSelections.audio?.format?.language,
                )
            }

            // One subtitle track is enough, because the Off row always gives a second option. This
            // row also takes the default ic_audio icon.
            if (tracks?.availableSubtitles.orEmpty().isNotEmpty()) {
                MainSettingsItem(
                    onItemClicked = {
                        onSettingsSectionSelected(SettingsScreenState.SUBTITLES)
                    },
                    text = stringResource(R.string.settings_item_subtitles),
                    selectionText = if (tracksSelections.subtitlesEnabled) {
                        // When subtitles are enabled but the selection or its language is null,
                        // this yields null, and MainSettingsItem then shows the label alone.
                        tracksSelections.subtitles?.format?.language
                    } else {
                        stringResource(R.string.subtitles_off)
                    },
                )
            }
        }
    }
}

/**
 * Quality list: an Automatic row first, then one row per format. The check mark comes from
 * equality against selectedVideoTrack, so it follows whatever the caller passes back after
 * onQualitySelected or onDefaultQualitySelected, not the tap itself.
 */
@Composable
fun VideoSettingsScreen(
    videoTracks: List<VideoFormat>,
    selectedVideoTrack: VideoFormat?,
    onQualitySelected: (VideoFormat) -> Unit,
    onDefaultQualitySelected: () -> Unit,
    onBackPress: () -> Unit,
) {
    Column(Modifier) {
        SettingsHeader(
            title = stringResource(R.string.settings_item_quality).uppercase(),
            onBackPress = onBackPress,
        )
        LazyColumn {
            // Automatic is checked exactly when no format is selected. Choosing it calls
            // onDefaultQualitySelected rather than onQualitySelected, since there is no
            // VideoFormat to pass.
            item {
                TrackItem(
                    onItemClicked = onDefaultQualitySelected,
                    text = stringResource(R.string.stream_quality_automatic),
                    selected = selectedVideoTrack == null,
                )
            }
            // Every format row gets a divider above it because the Automatic row always comes
            // before the first one, so 3 formats give 3 dividers. A format with a null formatName
            // shows an empty label.
            itemsIndexed(videoTracks) { _, track ->
                TrackItemDivider()
                TrackItem(
                    onItemClicked = { onQualitySelected(track) },
                    text = track.formatName.orEmpty(),
                    selected = track == selectedVideoTrack,
                )
            }
        }
    }
}

/**
 * Audio list without a fixed leading row. A track is checked when it equals selectedAudioTrack,
 * and tapping reports it through onAudioTrackSelected.
 */
@Composable
fun AudioSettingsScreen(
    audioTracks: List<AudioFormat>,
    selectedAudioTrack: AudioFormat?,
    onAudioTrackSelected: (AudioFormat) -> Unit,
    onBackPress: () -> Unit,
) {
    Column(Modifier) {
        SettingsHeader(
            title = stringResource(R.string.settings_item_audio).uppercase(),
            onBackPress = onBackPress,
        )
        LazyColumn {
            // With no row before the first track, dividers go only between tracks: index 0 has
            // none, so 3 tracks give 2 dividers. A track with a null language shows an empty
            // label.
            itemsIndexed(audioTracks) { index, track ->
                if (index > 0) {
                    TrackItemDivider()
                }
                TrackItem(
                    onItemClicked = { onAudioTrackSelected(track) },
                    text = track.format.language.orEmpty(),
                    selected = track == selectedAudioTrack,
                )
            }
        }
    }
}

/**
 * Subtitle list: an Off row, then one row per track. When subtitlesEnabled is false, Off is
 * checked and no track is. Otherwise the track equal to selectedSubtitlesTrack is checked, and a
 * null or unmatched selection leaves every row unchecked.
 */
@Composable
fun SubtitleSettingsScreen(
    subtitlesTracks: List<SubsTrackFormat>,
    selectedSubtitlesTrack: SubsTrackFormat?,
    subtitlesEnabled: Boolean,
    onSubtitlesTrackSelected: (SubsTrackFormat) -> Unit,
    onSubtitlesTurnedOff: () -> Unit,
    onBackPress: () -> Unit,
) {
    Column(Modifier) {
        SettingsHeader(
            title = stringResource(R.string.settings_item_subtitles).uppercase(),
            onBackPress = onBackPress,
        )

        LazyColumn {
            item {
                // Tapping Off calls onSubtitlesTurnedOff and passes no track, so turning subtitles
                // back on goes through onSubtitlesTrackSelected.
                TrackItem(
                    onItemClicked = onSubtitlesTurnedOff,
                    text = stringResource(R.string.subtitles_off),
                    selected = !subtitlesEnabled,
                )
            }

            // As in the quality list, every track has a divider above it because the Off row
            // always comes first. The subtitlesEnabled check keeps a remembered selection from
            // showing a check mark while subtitles are off.
            itemsIndexed(subtitlesTracks) { _, track ->
                TrackItemDivider()
                TrackItem(
                    onItemClicked = { onSubtitlesTrackSelected(track) },
                    text = track.format.language.orEmpty(),
                    selected = subtitlesEnabled && track == selectedSubtitlesTrack,
                )
            }
        }
    }
}

/**
 * Header row used by every list: a back arrow when onBackPress is given, then the title, then a
 * close button when onDismiss is given. The two callbacks are optional and independent: the main
 * list passes only onDismiss and the sub screens pass only onBackPress.
 */
@Composable
internal fun SettingsHeader(
    title: String,
    onBackPress: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .background(AppTheme.colors.surfaceSecondaryColor)
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.default_bottom_sheet_title_height))
            .padding(4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBackPress != null) {
            IconButton(
                onClick = onBackPress,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = stringResource(R.string.ic_arrow_back),
                    tint = AppTheme.colors.primaryTextColor,
                )
            }
        }
        // weight(1f) lets the title take all the space the buttons leave, which pushes the close
        // button to the end edge. maxLines = 1 keeps the title on one line within the height from
        // default_bottom_sheet_title_height.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp),
            style = MaterialTheme.typography.h3,
            text = title,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
        if (onDismiss != null) {
            IconButton(
                onClick = onDismiss,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.ic_close),
                    tint = AppTheme.colors.primaryTextColor,
                )
            }
        }
    }
}

/**
 * One row of the main list: an icon, a label and, when selectionText is non-empty, a grey suffix.
 * The click target includes the padding, because clickable is applied before padding.
 */
@Composable
fun MainSettingsItem(
    icon: @Composable () -> Unit = { MainSettingsItemIcon(painterResource(id = R.drawable.ic_audio)) },
    onItemClicked: () -> Unit,
    text: String,
    selectionText: String? = null,
) {
    Row(
        modifier =
        Modifier
            .clickable(onClick = onItemClicked)
            .padding(16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        icon()
        Text(
            modifier =
            Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically),
            style = MaterialTheme.typography.h3,
            maxLines = 1,
            text =
            buildAnnotatedString {
                // Builds "label: selection" with only the selection in grey. With text "Audio" and
                // selectionText "en" the row reads "Audio: en", while a null or empty
                // selectionText gives just "Audio".
                append(text)
                if (!selectionText.isNullOrEmpty()) {
                    append(": ")
                    withStyle(style = SpanStyle(color = Color.Gray)) {
                        append(selectionText)
                    }
                }
            },
        )
    }
}

/**
 * Draws a main list icon tinted with the theme's primary text colour, so every drawable is
 * recoloured to match the row text.
 */
@Composable
fun MainSettingsItemIcon(
    painter: Painter,
    contentDescription: String = "",
) {
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        tint = AppTheme.colors.primaryTextColor,
    )
}

/**
 * Row of a track list showing the label and, only when selected, a check mark. weight(1f) on the
 * text keeps the mark at the right edge however long the label is.
 */
@Composable
fun TrackItem(
    onItemClicked: () -> Unit,
    text: String,
    selected: Boolean = false,
) {
    // clickable comes before padding, so the whole padded row reacts to taps.
    Row(
        modifier =
        Modifier
            .clickable(onClick = onItemClicked)
            .padding(16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier =
            Modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = MaterialTheme.typography.h3,
            maxLines = 1,
            text = text,
        )

        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_check_mark),
                contentDescription = stringResource(R.string.ic_check_mark),
                tint = AppTheme.colors.primaryTextColor,
            )
        }
    }
}

@Composable
fun TrackItemDivider() {
    // Inset 16 dp on both sides and drawn in white at 10% alpha, a fixed colour that does not come
    // from AppTheme.
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = Color.White.copy(alpha = 0.1f),
    )
}

@Preview
@Composable
fun MainSettingsScreenPreview() {
    AppTheme {
    }
}

@Preview
@Composable
fun VideoSettingsPreview() {
    AppTheme {
        // Previews wrap in AppTheme rather than StreamAppTheme, so they render with what AppTheme
        // supplies instead of the colours and typography set up above. Here only the Automatic row
        // shows, and it is checked because the selection is null.
        VideoSettingsScreen(
            videoTracks = listOf(),
            selectedVideoTrack = null,
            onQualitySelected = {},
            onDefaultQualitySelected = {},
        ) {}
    }
}

@Preview
@Composable
fun AudioSettingsPreview() {
    AppTheme {
        // With no tracks, the area under the header stays empty.
        AudioSettingsScreen(
            audioTracks = listOf(),
            selectedAudioTrack = null,
            onAudioTrackSelected = {},
        ) {}
    }
}

@Preview
@Composable
fun SubtitlesSettingsPreview() {
    AppTheme {
        // subtitlesEnabled is true and there is no selection, so no row is checked, not even Off.
        SubtitleSettingsScreen(
            subtitlesEnabled = true,
            subtitlesTracks = listOf(),
            selectedSubtitlesTrack = null,
            onSubtitlesTrackSelected = {},
            onSubtitlesTurnedOff = {},
        ) {}
    }
}

@Preview
@Composable
fun MainSettingsItemPreview() {
    AppTheme {
        // Shows the "label: selection" form with the default ic_audio icon.
        MainSettingsItem(
            onItemClicked = {},
            text = "main setting item",
            selectionText = "selection",
        )
    }
}

@Preview
@Composable
fun SettingsHeaderPreview() {
    AppTheme {
        // The trailing lambda binds to the last parameter, onDismiss, so this header shows a close
        // button and no back arrow.
        SettingsHeader("Settings yay") {}
    }
}
