/*
 * Shows the live TV screen: a video player, the selected station's title, a card for each shown
 * station and the programme list, with a progress bar on the programme airing now. The outer
 * TvScreen collects state from the TV, playback, categories and activity-tracking view models and
 * hands plain values to the inner TvScreen. The inner TvScreen renders them and keeps the player
 * settings sheet, fullscreen mode and back handling in step with the playback view model.
 * Selecting a station starts playback of its videoId, and playback is paused when the
 * time-extension dialog opens or the screen leaves composition. Fullscreen hides the app bar,
 * disables swipe refresh and removes every list row except the player.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import java.text.SimpleDateFormat
import kotlinx.coroutines.delay
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.main.source.remote.service.Occurrences
import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.domain.model.occurrence.Occurrence
import pl.zalsavan.krainaAbc.isTablet
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.toUiModel
import pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel
import pl.zalsavan.krainaAbc.presentation.screens.game.ExpandTimeDialog
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.login.BlueButton
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel
import pl.zalsavan.krainaAbc.presentation.screens.tv.TvViewModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.bottomSheetShape
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

var pattern = "HH:mm"
/**
 * Shared by every ProgramRowView to print a programme's start time as 24-hour hours and minutes; a
 * SimpleDateFormat built from a pattern alone uses the device's default locale and time zone.
 */
var simpleDateFormat = SimpleDateFormat(pattern)

/**
 * Stateful entry point that collects the view models' flows and passes plain values to the inner
 * TvScreen overload. isLoading starts as true and isRefreshing as false until their flows emit, so
 * the first frame shows the loading state.
 */
@Composable
fun TvScreen(
    appState: AppState = LocalAppState.current,
    categoriesViewModel: CategoriesViewModel,
    tvViewModel: TvViewModel = hiltViewModel(),
    playbackViewModel: BasePlaybackViewModel = hiltViewModel(),
    activityTrackingViewModel: ActivityTrackingViewModel = hiltViewModel()
) {
    val stations by tvViewModel.stations.collectAsStateLifecycleAware()
    val selectedStation by tvViewModel.selectedStation.collectAsStateLifecycleAware()
    val occurrences by tvViewModel.tvPrograms.collectAsStateLifecycleAware()
    val isFullscreen by playbackViewModel.isFullscreenMode().collectAsStateLifecycleAware()
    val categoryUiModel = categoriesViewModel.selectedCategory.collectAsStateLifecycleAware().value?.toUiModel()
    val error by tvViewModel.apiError.collectAsStateLifecycleAware()
    val isLoading by tvViewModel.isLoading().collectAsStateLifecycleAware(true)
    val isRefreshing by tvViewModel.isRefreshing().collectAsStateLifecycleAware(false)
    // Reports the selected station's cmsId for activity tracking; the value is null while no
    // station is selected.
    activityTrackingViewModel.StationTrackingEffect(selectedStation?.cmsId)
    val extendTimeDialogState = remember { DialogState(false) }

    // Keyed on visibility, so playback is paused each time the dialog opens; resuming is left to
    // onDismissRequest.
    LaunchedEffect(extendTimeDialogState.isVisible) {
        if (extendTimeDialogState.isVisible) {
            playbackViewModel.playbackController.setPlayWhenReady(false)
        }
    }

    // The extension dialog is composed only while there is no API error, so it is left out of
    // composition whenever AppSwipeRefresh has an error to show.
    if (error == null) {
        ExpandTimeDialog(
            dialogState = extendTimeDialogState,
            onDismissRequest = {
                playbackViewModel.playbackController.setPlayWhenReady(true)
            },
            onSuccess = {
                appState.navigator.navigateTo(AppDestinations.Categories) {
                    // launchSingleTop stops a second Categories entry from being pushed when one
                    // is already on top of the back stack.
                    launchSingleTop = true
                }
            }
        )
    }
    // Pull-to-refresh is turned off in fullscreen, so a vertical drag over the player does not
    // call tvViewModel.refresh().
    AppSwipeRefresh(
        error,
        isRefreshing = isRefreshing,
        isLoading = isLoading,
        onRefresh = { tvViewModel.refresh() },
        onDismissRequest = { tvViewModel.clearErrors() },
        swipeEnabled = !isFullscreen,
    ) {
        AppBackground {
            TvScreen(
                appState = appState,
                stations = stations,
                selectedStation = selectedStation,
                occurrences = occurrences,
                onStationClick = LiveTvStationSelector(tvViewModel),
                playbackViewModel = playbackViewModel,
                category = categoryUiModel
            )
        }
    }
    // Keyed on the view model, so playback is paused when the screen leaves composition or a
    // different playbackViewModel is supplied.
    DisposableEffect(key1 = playbackViewModel) {
        onDispose {
            playbackViewModel.playbackController.setPlayWhenReady(false)
        }
    }
    val appBarState = appState.appBarState
    // Reassigned on every recomposition, so the app bar follows fullscreen changes while the
    // screen is shown.
    appBarState.visible = !isFullscreen
    // Restore the app bar when the screen leaves the composition.
    DisposableEffect(key1 = null) {
        onDispose {
            appBarState.visible = true
        }
    }
}

/**
 * Renders already-collected state. The only state it reads from playbackViewModel itself is
 * fullscreen mode and the settings-sheet flag.
 */
@Composable
fun TvScreen(
    appState: AppState,
    stations: List<Station>,
    selectedStation: Station?,
    occurrences: Occurrences?,
    onStationClick: (Station) -> Unit,
    playbackViewModel: BasePlaybackViewModel = hiltViewModel(),
    category: CategoryUiModel?,
) {
    val isFullScreen by playbackViewModel.isFullscreenMode().collectAsStateLifecycleAware()
    val isSettingsVisible by playbackViewModel.openPlayerSettings.collectAsStateLifecycleAware()

    // skipHalfExpanded makes the sheet move straight between hidden and fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    // The sheet mirrors openPlayerSettings: the view-model flag decides visibility and the sheet
    // state only follows it.
    LaunchedEffect(isSettingsVisible) {
        if (isSettingsVisible) {
            modalBottomSheetState.show()
        } else {
            modalBottomSheetState.hide()
        }
    }
    // Runs again whenever the selected station changes and plays its videoId; a null selection
    // starts nothing.
    LaunchedEffect(selectedStation) {
        if (selectedStation != null) {
            playbackViewModel.play(selectedStation.videoId)
        }
    }

    // Enabled only while there is something to close, so otherwise back goes to the navigator. The
    // sheet takes priority over fullscreen: with both active, the first back closes the settings
    // and a second back leaves fullscreen.
    BackHandler(modalBottomSheetState.isVisible || isFullScreen) {
        when {
            modalBottomSheetState.isVisible -> {
                playbackViewModel.openPlayerSettings(false)
            }
            isFullScreen -> {
                playbackViewModel.fullscreenModeChange(false)
            }
        }
    }
    // Animates between black in fullscreen and white otherwise, and is used as the list background
    // behind the player.
    val backgroundColor by animateColorAsState(if (isFullScreen) Color.Black else Color.White)
    // onDismiss resets openPlayerSettings, so the flag does not stay true after the layout closes
    // the sheet on its own.
    ExtendedModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetShape = bottomSheetShape,
        sheetBackgroundColor = AppTheme.colors.surfacePrimaryColor,
        sheetContent = {
            PlayerSettingsScreen(playbackViewModel)
        },
        onDismiss = {
            playbackViewModel.openPlayerSettings(false)
        },
        scrimColor = Color.Black.copy(alpha = 0.7f)
    ) {
        // In fullscreen the start, end and top padding drop to zero so the player reaches the
        // screen edges; otherwise every side gets 20.dp, and the bottom keeps 20.dp in both modes.
        val contentPadding by derivedStateOf {
            PaddingValues(
                start = if (!isFullScreen) 20.dp else 0.dp,
                end = if (!isFullScreen) 20.dp else 0.dp,
                top = if (!isFullScreen) 20.dp else 0.dp,
                bottom = 20.dp
            )
        }
        val listState = rememberLazyListState()
        // Keyed on whether a station is selected rather than on the station itself. The list
        // therefore scrolls back to the player when a selection first appears, not on every switch
        // between stations.
        LaunchedEffect(selectedStation == null) {
            if (selectedStation != null) {
                listState.animateScrollToItem(0)
            }
        }
        LazyColumn(
            modifier = Modifier
                .padding(contentPadding)
                .background(backgroundColor)
                .fillMaxSize(),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The player is always the first row, and in fullscreen it is the only one.
            item {
                PlayerView(
                    playbackViewModel = playbackViewModel,
                    isFullScreen = isFullScreen,
                )
            }
            if (isFullScreen.not()) {
                item {
                    LiveStationTitle(
                        modifier = Modifier.padding(vertical = 30.dp),
                        text = selectedStation?.name ?: "",
                        category = category
                    )
                }
                item {
                    StationsView(
                        stations = stations,
                        onStationClick = onStationClick,
                        selectedStation = selectedStation
                    )
                }
                // No programme rows are added when occurrences is null.
                occurrences?.items?.let { programs ->
                    items(programs) { occurrence ->
                        ProgramRowView(occurrence)
                    }
                }
            }
        }
    }
}

@Composable
internal fun ShowFullEpgButton(url: String, title: String) {
    val uriHandler = LocalUriHandler.current
    BlueButton(
        { uriHandler.openUri(url) },
        Modifier
            .height(60.dp)
            .width(minOf(316.dp))
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_list),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp, end = 24.dp)
                .fillMaxHeight(0.6f),
            tint = Color.White
        )
        DefaultText(
            title,
            style = TextStyle(
                color = Color.White,
                fontSize = if (isTablet()) 24.sp else 18.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * One programme row showing the start time, a 16:9 image and the title, drawn over a progress bar
 * while the programme is airing.
 */
@Composable
internal fun ProgramRowView(item: Occurrence) {
    val screenSize = rememberScreenSize()
    val maxPeakWidth = 146.dp
    // Row height is capped at 28% of screen height but never above 146.dp. For example, a height
    // of 400 gives 112.dp, while 800 gives 224 and is capped to 146.dp; minShortLength is 20.dp
    // unless the cap is smaller.
    val maxHDTVLength: Dp = minOf(maxPeakWidth, screenSize.height.dp * 0.28f)
    val minShortLength: Dp = minOf(20.dp, maxHDTVLength)
    // Only the start is formatted; the end time is not shown.
    val formattedTimeString = simpleDateFormat.format(item.dateStart)
    // displayDensity is used only as a remember key for the image URL below.
    val displayDensity = LocalDensity.current
    // This is keyed on the item, so it is evaluated once per programme shown in the row. It only
    // changes when the progress loop sets it to false; a row that was in the future does not turn
    // current on its own.
    var isCurrentProgram by remember(item) {
        mutableStateOf(
            item.dateStart.time < System.currentTimeMillis() &&
                    System.currentTimeMillis() < item.dateEnd.time
        )
    }
    Row(
        modifier = Modifier
            .heightIn(
                min = minShortLength,
                max = maxHDTVLength
            )
            .clip(RoundedCornerShape(20.dp))
            .padding(2.dp)
            .shadow(2.dp, RoundedCornerShape(20.dp))
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        DefaultText(
            text = formattedTimeString,
            modifier = Modifier.width(120.dp),
            style = TextStyle(textAlign = TextAlign.Center)
        )
        BoxWithConstraints(
            Modifier.aspectRatio(1.7777778f)
        ) {
            // Re-derived when the density or the image object changes; a null program or image
            // leaves the URL null.
            val imageProgramUrl by remember(displayDensity, item.program?.image) {
                derivedStateOf {
                    item.program?.image?.url
                }
            }
            DefaultImage(
                imageProgramUrl,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
        }
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            if (isCurrentProgram) {
                // Worked example for a 30-minute programme: duration is 1,800,000 ms and incSec is
                // 1,800, which is passed to delay as milliseconds. factor is 1,800 / 1,800,000 =
                // 0.001. If the programme started 15 minutes ago, the bar starts at 0.5 and needs
                // 500 more ticks of 1.8 s to reach 1.
                val duration = item.dateEnd.time - item.dateStart.time
                // This is Long division, so any remainder of duration below 1,000 ms is dropped.
                val incSec = duration / 1000L
                val durationFloat = duration.toFloat()
                val factor = incSec / durationFloat
                var currentProgress by remember(item) {
                    // Starting progress is the elapsed share of the programme at the moment this
                    // row is first composed for the item.
                    mutableStateOf((System.currentTimeMillis() - item.dateStart.time) / durationFloat)
                }
                // Ticks a thousand times over the programme, each tick adding its share of progress.
                LaunchedEffect(currentProgress) {
                    // Each increment changes the effect's key and relaunches it, and that relaunch
                    // drives the next tick. Once progress reaches 1, the row stops counting as
                    // current and both bars are removed.
                    if (currentProgress >= 1f) {
                        isCurrentProgram = false
                        return@LaunchedEffect
                    } else {
                        delay(incSec)
                        currentProgress += factor
                    }
                }
                // A full-size bar with a faint gray fill shades the elapsed part of the row behind
                // the title.
                LinearProgressIndicator(
                    progress = currentProgress,
                    modifier = Modifier
                        .fillMaxSize(),
                    color = AppColors.gray.copy(alpha = 0.2f),
                    backgroundColor = Color.White
                )
                // A thin red line along the bottom edge shows the same progress.
                LinearProgressIndicator(
                    progress = currentProgress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .align(Alignment.BottomStart),
                    color = AppColors.red,
                    backgroundColor = Color.White
                )
            }
            // Drawn after the bars, so the title sits on top of them; it is an empty string when
            // program is null.
            DefaultText(
                item.program?.title ?: "",
                modifier = Modifier.padding(horizontal = 32.dp)
            )
        }
    }
}

/**
 * Station picker that passes only the first two stations to verticalGridItems, with spanCount and
 * a 31.dp horizontal gap.
 */
@Composable
internal fun StationsView(
    stations: List<Station>,
    onStationClick: (Station) -> Unit,
    selectedStation: Station?,
    spanCount: Int = 2
) {
    val screenSize = rememberScreenSize()

    Column(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Card height is a share of screen height: 0.45 with nothing selected, otherwise 0.25 on
        // tablets and 0.35 elsewhere. For example, a height of 800 on a phone with a selection
        // gives 280.dp; animateDpAsState smooths the change when a selection appears or clears.
        val targetHeight = screenSize.height.dp * when {
            selectedStation == null -> 0.45f
            isTablet() -> 0.25f
            else -> 0.35f
        }
        val cellHeight by animateDpAsState(targetHeight)
        verticalGridItems(
            stations.take(2),
            spanCount,
            horizontalArrangement = Arrangement.spacedBy(31.dp)
        ) { station ->
            val isStationSelected = remember(selectedStation) { station.id == selectedStation?.id }
            // isStationSelected is recomputed only when selectedStation changes, and it matches
            // stations by id rather than by object equality.
            StationCard(
                modifier = Modifier
                    .height(cellHeight),
                selected = isStationSelected,
                station = station,
                onStationClick = onStationClick
            )
        }
    }
}

/**
 * Card whose background animates to light blue, and whose image switches to imageSelected, when
 * the station is selected.
 */
@Composable
private fun StationCard(
    modifier: Modifier = Modifier,
    selected: Boolean,
    station: Station,
    onStationClick: (Station) -> Unit
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = animateColorAsState(if (selected) AppColors.lightBlue else Color.White).value,
        elevation = 8.dp,
    ) {
        // Clipping before clickable keeps the press ripple inside the rounded corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .clickable {
                    onStationClick(station)
                },
            contentAlignment = Alignment.TopStart
        ) {
            // A missing image for the current state gives a null model; the card does not fall
            // back to the other image.
            DefaultImage(
                imageModel = if (selected) station.imageSelected?.url else station.image?.url,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 40.dp, vertical = 20.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
