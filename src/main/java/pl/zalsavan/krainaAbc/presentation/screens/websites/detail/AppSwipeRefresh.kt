/*
 * Shows screen content inside an Accompanist SwipeRefresh, with a loading overlay and error
 * handling on top. The generic overload collects a Resource's error, loading and refreshing flows
 * in a lifecycle-aware way and forwards them to the plain-value overload. Pulling down launches
 * resource.refresh() in a coroutine scope owned by the composition. A missing network connection
 * gets a full-height scrollable screen, and any other error gets a dismissible dialog.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.LoadingScreen
import pl.zalsavan.krainaAbc.presentation.components.NoInternetScreen
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * Binds a Resource to the plain-value overload. Its default trigger distance is 60.dp, while the
 * other overload defaults to 80.dp.
 */
@Composable
fun <E : AppError, T> AppSwipeRefresh(
    resource: Resource<E, T>,
    onDismissRequest: () -> Unit = {},
    modifier: Modifier = Modifier,
    swipeEnabled: Boolean = true,
    refreshTriggerDistance: Dp = 60.dp,
    indicatorAlignment: Alignment = Alignment.TopCenter,
    indicatorPadding: PaddingValues = PaddingValues(0.dp),
    indicator: @Composable (SwipeRefreshState, Dp) -> Unit
    = { _, _ -> },
    clipIndicatorToPadding: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The scope is cancelled when this composable leaves the composition, which also cancels a
    // refresh still in progress.
    val coroutineScope = rememberCoroutineScope()
    val error by resource.error.collectAsStateLifecycleAware(null)
    // The initial values apply until each flow emits: no error, loading true and refreshing false.
    // The first frame therefore shows the loading overlay.
    val isLoading by resource.isLoading.collectAsStateLifecycleAware(true)
    val isRefreshing by resource.isRefreshing.collectAsStateLifecycleAware(false)

    AppSwipeRefresh(
        error = error,
        isRefreshing = isRefreshing,
        isLoading = isLoading,
        onRefresh = { coroutineScope.launch { resource.refresh() } },
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        swipeEnabled = swipeEnabled,
        refreshTriggerDistance = refreshTriggerDistance,
        indicatorAlignment = indicatorAlignment,
        indicatorPadding = indicatorPadding,
        indicator = indicator,
        clipIndicatorToPadding = clipIndicatorToPadding,
        content = content,
    )
}

/**
 * Stateless variant: the caller supplies the current error and flags, and decides what onRefresh
 * and onDismissRequest do.
 */
@Composable
fun AppSwipeRefresh(
    error: AppError?,
    isRefreshing: Boolean,
    isLoading: Boolean,
    onRefresh: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    swipeEnabled: Boolean = true,
    refreshTriggerDistance: Dp = 80.dp,
    indicatorAlignment: Alignment = Alignment.TopCenter,
    indicatorPadding: PaddingValues = PaddingValues(0.dp),
    indicator: @Composable (SwipeRefreshState, Dp) -> Unit
    = { _, _ -> },
    clipIndicatorToPadding: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The remembered state follows the isRefreshing argument on each recomposition, so the
    // indicator stays visible only as long as the caller reports a refresh.
    val state = rememberSwipeRefreshState(isRefreshing)
    SwipeRefresh(
        state = state,
        onRefresh = onRefresh,
        modifier = modifier,
        swipeEnabled = swipeEnabled,
        refreshTriggerDistance = refreshTriggerDistance,
        indicatorAlignment = indicatorAlignment,
        indicatorPadding = indicatorPadding,
        indicator = indicator,
        clipIndicatorToPadding = clipIndicatorToPadding,
    ) {
        // BoxWithConstraints exposes the available maxHeight, which the no-network branch needs.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            Box(Modifier.fillMaxSize()) {
                content()
                // LoadingScreen is drawn after content, so it overlays it. It receives the
                // isLoading flag rather than being added conditionally.
                LoadingScreen(isLoading)
            }

            // The error UI is drawn after the Box, so it sits above both the content and the
            // loading overlay.
            if (error != null) {
                when (error) {
                    // Scrollable so the screen can still be pulled to refresh
                    is AppError.Network.NoNetworkConnection -> {
                        // Inside verticalScroll the height is unbounded, so fillMaxSize cannot
                        // size the child. The measured maxHeight is captured here and reused to
                        // make NoInternetScreen exactly one viewport tall while the column stays
                        // pullable.
                        val maxHeight = this@BoxWithConstraints.maxHeight
                        Column(Modifier
                            .verticalScroll(rememberScrollState())
                            .fillMaxSize()
                        ) {
                            NoInternetScreen(
                                modifier =
                                Modifier
                                    .height(maxHeight)
                                    .fillMaxWidth()
                            )
                        }
                    }

                    else -> ErrorDialog(
                        message = error.message ?: stringResource(R.string.message_default_error),
                        onDismissRequest = onDismissRequest,
                    )
                }
            }
        }
    }
}
