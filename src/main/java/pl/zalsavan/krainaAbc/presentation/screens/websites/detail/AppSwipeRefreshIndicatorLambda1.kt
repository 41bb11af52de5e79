/*
 * Renders the standard swipe-refresh indicator for the given state. The passed Dp is used as the
 * distance the user must pull to trigger a refresh, and both arguments go straight through.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class AppSwipeRefreshIndicatorLambda1 : @Composable (SwipeRefreshState, Dp) -> Unit {
  @Composable
  override fun invoke(state: SwipeRefreshState, dp: Dp) {
    SwipeRefreshIndicator(
        state = state,
        refreshTriggerDistance = dp
    )
  }
}
