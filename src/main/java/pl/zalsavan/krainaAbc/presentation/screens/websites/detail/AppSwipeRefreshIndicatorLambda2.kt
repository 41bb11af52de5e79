/*
 * Draws SwipeRefreshIndicator from the supplied state, the same way
 * AppSwipeRefreshIndicatorLambda1 does. The Dp argument becomes the refresh trigger distance, and
 * the lambda adds nothing else.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

internal class AppSwipeRefreshIndicatorLambda2 : @Composable (SwipeRefreshState, Dp) -> Unit {
  @Composable
  override fun invoke(state: SwipeRefreshState, dp: Dp) {
    SwipeRefreshIndicator(
        state = state,
        refreshTriggerDistance = dp
    )
  }
}
