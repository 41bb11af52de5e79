/*
 * Unwraps the details screen's state holders and passes their values, with two click handlers,
 * into WebsiteDetailsContent. A child click in video mode selects that child in the view model.
 * Outside video mode, with no time left, it shows the extend-time dialog; with time left, it
 * navigates to that child's details route. The main video click follows the same time rule, but it
 * shows the dialog only while there is no API error.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems

import kotlin.time.Duration

import logcat.LogPriority
import logcat.logcat

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.WebsiteDetailsViewModel

@Composable
internal fun WebsiteDetailsScreenBody(
    appState: AppState,
    websiteChildren: LazyPagingItems<IndexedItem<Website>>,
    remainingTime: State<Duration>,
    apiError: State<AppError?>,
    extendTimeDialogState: DialogState,
    playbackViewModel: BasePlaybackViewModel,
    isLoggedIn: State<Boolean>,
    isInVideoMode: State<Boolean>,
    selectedChildId: State<Int?>,
    website: State<Website?>,
    selectedChild: State<Website?>,
    vm: WebsiteDetailsViewModel,
) {
    // Delegated reads subscribe this composable to each state, so a change recomposes it with
    // fresh values.
    val isLoggedInValue by isLoggedIn
    val isInVideoModeValue by isInVideoMode
    val selectedChildIdValue by selectedChildId
    val websiteValue by website
    val selectedChildValue by selectedChild
    // This lambda is not remembered and is rebuilt on each recomposition. It reads isInVideoMode
    // and remainingTime at click time.
    val onVideoClick = { video: Website ->
        when {
            isInVideoMode.value -> vm.selectChild(video)
            // No remaining time left: offer to extend it.
            remainingTime.value <= Duration.ZERO -> extendTimeDialogState.isVisible = true
            else -> appState.navigator.navigateTo(
                AppDestinations.WebsiteDetails.createRoute(video.id)
            )
        }
    }
    // The remember keys are the State objects, not their values. The lambda reads current values
    // when clicked, so it stays up to date without being recreated.
    val onMainVidClick = remember(remainingTime, apiError, extendTimeDialogState, appState) {
        { website: Website ->
            logcat(TAG, LogPriority.DEBUG) { "onMainVidClick id=$website" }
            // The check uses "<=", so negative time also counts as exhausted. For example, zero
            // time with a non-null API error does nothing at all.
            if (remainingTime.value <= Duration.ZERO) {
                // The extend-time dialog is only offered while no API error is present.
                if (apiError.value == null) {
                    extendTimeDialogState.isVisible = true
                }
            } else {
                appState.navigator.navigateTo(
                    AppDestinations.WebsiteDetails.createRoute(website.id)
                )
            }
        }
    }
    WebsiteDetailsContent(
        appState = appState,
        isInVideoMode = isInVideoModeValue,
        isSignedIn = isLoggedInValue,
        website = websiteValue,
        selectedChildId = selectedChildIdValue,
        websiteChildren = websiteChildren,
        selectedChild = selectedChildValue,
        onItemClick = onVideoClick,
        onMainVidClick = onMainVidClick,
        playbackViewModel = playbackViewModel
    )
}
