/*
 * Builds the website details screen and its video player. WebsiteDetailsScreen gets its view
 * models from Hilt, collects their flows as lifecycle-aware state, may show an extend-time dialog,
 * and wraps WebsiteDetailsScreenBody in a swipe-to-refresh container. WebsiteDetailsContent puts
 * the list inside a modal bottom sheet that holds the player settings. BasePlaybackViewModel is
 * shared by both: its fullscreen flag turns off swipe-to-refresh, hides the app bar, changes the
 * back handling and sets the background colour, and its settings flag opens and closes the sheet.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.game.ActivityTrackingViewModel
import pl.zalsavan.krainaAbc.presentation.screens.game.ExpandTimeDialog
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.login.LoginViewModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.ExtendedModalBottomSheetLayout
import pl.zalsavan.krainaAbc.presentation.screens.player.live.PlayerSettingsScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.WebsiteDetailsViewModel
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.krainaAbc.presentation.theme.bottomSheetShape
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

val TAG = "WebsiteDetailsScreen"

/**
 * Every parameter has a default from LocalAppState or hiltViewModel, so callers usually pass
 * nothing and other instances can be passed in place of them.
 */
@Composable
fun WebsiteDetailsScreen(
    appState: AppState = LocalAppState.current,
    vm: WebsiteDetailsViewModel = hiltViewModel(),
    loginViewModel: LoginViewModel = hiltViewModel(),
    playbackViewModel: BasePlaybackViewModel = hiltViewModel(),
    categoriesViewModel: CategoriesViewModel = hiltViewModel(),
    activityTrackingViewModel: ActivityTrackingViewModel = hiltViewModel()
) {
    // Stop playback when the screen leaves composition
    DisposableEffect(playbackViewModel) {
        onDispose {
            // Clearing play-when-ready pauses the player and keeps it from resuming later; then
            // fullscreen is left.
            playbackViewModel.playbackController.setPlayWhenReady(false)
            playbackViewModel.fullscreenModeChange(false)
        }
    }

    // Normal screen-level state observation
    val dataState = vm.website.collectAsStateLifecycleAware()
    val selectedChild = vm.selectedChild.collectAsStateLifecycleAware()
    // Paged children have their own refresh, so onRefresh below reloads both the view model and
    // these paging items.
    val websiteChildren = vm.websiteChildren.collectAsLazyPagingItems()
    val isVideoMode = vm.isVideoMode.collectAsStateLifecycleAware()
    val selectedChildId = vm.selectedChildId.collectAsStateLifecycleAware()

    val apiError = vm.apiError.collectAsStateLifecycleAware()
    // Loading starts as true, so the first frame shows the loading state before the flow emits;
    // refreshing starts as false.
    val isLoading = vm.isLoading().collectAsStateLifecycleAware(true)
    val isRefreshing = vm.isRefreshing().collectAsStateLifecycleAware(false)

    val isFullScreenMode = playbackViewModel.isFullscreenMode().collectAsStateLifecycleAware()
    val isSignedIn = loginViewModel.isLoggedIn().collectAsStateLifecycleAware()

    // Activity tracking
    val remainingTime = activityTrackingViewModel.remainingTime.collectAsStateLifecycleAware()

    // UI state
    val showExtendTimeDialog = remember { DialogState(false) }

    // Runs each time visibility changes but only pauses when the dialog appears; hiding it never
    // resumes playback, which only the dialog's onSuccess does.
    LaunchedEffect(showExtendTimeDialog.isVisible) {
        if (showExtendTimeDialog.isVisible) {
            playbackViewModel.playbackController.setPlayWhenReady(false)
        }
    }

    // Extend-time dialog, shown in video mode except for the sleep category
    if (apiError.value == null && vm.type != "SLEEP" && dataState.value?.category?.type != CategoryType.CATEGORY_SLEEP && isVideoMode.value) {
        // Resumes playback when the user accepts more time; it is not remembered, so each
        // recomposition makes a new lambda.
        val handleTimeLimitDialogContinue = {
            playbackViewModel.playbackController.setPlayWhenReady(true)
        }
        // Remembered per appState, so the same lambda is kept until the app state changes;
        // dismissing leaves for the categories destination.
        val handleTimeLimitDialogDismiss = remember(appState) {
            {
                appState.navigator.navigateTo(AppDestinations.Categories)
            }
        }
        // Composed only when there is no API error, neither vm.type nor the category type marks
        // sleep, and video mode is on; otherwise the dialog is not in the tree, though its state
        // is still passed to the body.
        ExpandTimeDialog(
            dialogState = showExtendTimeDialog,
            onSuccess = handleTimeLimitDialogContinue,
            onDismissRequest = handleTimeLimitDialogDismiss
        )
    }

    // Track video content visibility
    activityTrackingViewModel.VideoTrackingEffect(
        isInVideoMode = isVideoMode.value,
        id = selectedChild.value?.takeIf { it.type == "VIDEO" }?.id
    )

    // Pulling to refresh is turned off in fullscreen, and dismissing the error clears the view
    // model's errors.
    AppSwipeRefresh(
        error = apiError.value,
        isRefreshing = isRefreshing.value,
        isLoading = isLoading.value,
        swipeEnabled = !isFullScreenMode.value,
        onRefresh = { vm.refresh(); websiteChildren.refresh() },
        onDismissRequest = { vm.clearErrors() }
    ) {
        AppBackground {
            // State holders are passed rather than their values, so the body reads them itself and
            // recomposes when they change.
            WebsiteDetailsScreenBody(
                appState,
                websiteChildren,
                remainingTime,
                apiError,
                showExtendTimeDialog,
                playbackViewModel,
                isSignedIn,
                isVideoMode,
                selectedChildId,
                dataState,
                selectedChild,
                vm
            )
        }
    }
}

/**
 * Hosts the details list under a player-settings bottom sheet and ties the app bar, back key,
 * background and playback to the playback view model's fullscreen and settings flags.
 */
@Composable
fun WebsiteDetailsContent(
    appState: AppState,
    isInVideoMode: Boolean,
    isSignedIn: Boolean,
    website: Website?,
    selectedChildId: Int?,
    websiteChildren: LazyPagingItems<IndexedItem<Website>>,
    selectedChild: Website?,
    onItemClick: (Website) -> Unit,
    onMainVidClick: (Website) -> Unit,
    playbackViewModel: BasePlaybackViewModel
) {
    // One horizontal padding is handed to the list content so its rows share the same inset.
    val screenHorizontalPadding = 20.dp

    val isFullScreenMode = playbackViewModel.isFullscreenMode().collectAsStateLifecycleAware()
    val openPlayerSettings = playbackViewModel.openPlayerSettings.collectAsStateLifecycleAware()

    // Skipping the half-expanded state means the sheet only moves between hidden and fully
    // expanded.
    val playerSettingsModalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Control app bar visibility based on fullscreen mode
    val isFullscreen = isFullScreenMode.value
    // Keyed on the bar's own visibility too, so if other code shows the bar during fullscreen the
    // effect runs again and hides it: with fullscreen true and visible set to true, it sets
    // visible back to false.
    LaunchedEffect(appState.appBarState.visible, isFullscreen) {
        appState.appBarState.visible = !isFullscreen
    }

    // The sheet follows the view model flag; show and hide suspend while they animate, and a new
    // flag value cancels the effect that is still running.
    LaunchedEffect(openPlayerSettings.value) {
        if (openPlayerSettings.value) {
            playerSettingsModalState.show()
        } else {
            playerSettingsModalState.hide()
        }
    }

    // Starts playback whenever the id changes or video mode turns on, so moving from id 5 to id 7
    // calls play(7); a null id or a non-video mode does nothing.
    LaunchedEffect(selectedChildId, isInVideoMode) {
        if (selectedChildId != null && isInVideoMode) {
            playbackViewModel.play(selectedChildId)
        }
    }

    // Enabled only while the sheet is visible or fullscreen is on, so otherwise back takes its
    // usual path; each press first closes the sheet, and only a later press leaves fullscreen.
    BackHandler(playerSettingsModalState.isVisible || isFullScreenMode.value) {
        if (playerSettingsModalState.isVisible) {
            playbackViewModel.openPlayerSettings(false)
        } else if (isFullScreenMode.value) {
            playbackViewModel.fullscreenModeChange(false)
        }
    }

    // Fades between black in fullscreen and white otherwise, and the result is applied as the list
    // background below.
    val backgroundColor =
        animateColorAsState(if (isFullScreenMode.value) Color.Black else Color.White)

    // Touching the scrim clears the view model flag instead of hiding the sheet directly, so the
    // effect above does the hiding.
    ExtendedModalBottomSheetLayout(
        sheetContent = {
            PlayerSettingsScreen(
                playbackViewModel = playbackViewModel,
            )
        },
        sheetShape = bottomSheetShape,
        sheetBackgroundColor = AppTheme.colors.surfacePrimaryColor,
        scrimColor = Color.Black.copy(alpha = 0.7f),
        customState = playerSettingsModalState,
        onScrimTouch = {
            playbackViewModel.openPlayerSettings(false)
        },
    ) {
        // The list state is remembered inside the sheet content and handed to the list content
        // along with the column.
        val lazyListState = rememberLazyListState()

        LazyColumn(
            state = lazyListState,
            modifier = Modifier
                .background(backgroundColor.value)
                .fillMaxSize(),
        ) {
            // The call returns a function over the column's scope, which is invoked with this so
            // that its items are emitted into this LazyColumn.
            WebsiteDetailsListContent(
                3,
                websiteChildren,
                isFullScreenMode,
                isInVideoMode,
                playbackViewModel,
                selectedChild,
                onMainVidClick,
                website,
                screenHorizontalPadding,
                selectedChildId,
                isSignedIn,
                onItemClick,
                appState,
                lazyListState
            )(this)
        }
    }
}
