/*
 * Holds two shared composable-lambda instances, one wrapping each indicator class. Both are built
 * once, when the object is first used, and are reused on every later access.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState

@Suppress("ktlint", "UNCHECKED_CAST")
internal object AppSwipeRefreshSingletons {
  /**
   * The cast exposes the wrapped lambda as a four-argument function that also takes a Composer and
   * an Int, which is why UNCHECKED_CAST is suppressed.
   */
  val lambda1: Function4<SwipeRefreshState, Dp, Composer, Int, Unit> = composableLambdaInstance(
      893269856,
      false,
        AppSwipeRefreshIndicatorLambda1()
      ) as Function4<SwipeRefreshState, Dp, Composer, Int, Unit>

  val lambda2: Function4<SwipeRefreshState, Dp, Composer, Int, Unit> = composableLambdaInstance(
      -2097833885,
      false,
        AppSwipeRefreshIndicatorLambda2()
      ) as Function4<SwipeRefreshState, Dp, Composer, Int, Unit>
}
