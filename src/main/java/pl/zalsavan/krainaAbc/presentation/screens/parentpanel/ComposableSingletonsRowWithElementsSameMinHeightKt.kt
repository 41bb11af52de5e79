/*
 * Holds one shared composable lambda that shows nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.Composable

object ComposableSingletonsRowWithElementsSameMinHeightKt {
  internal val lambda_1: @Composable () -> Unit = {}
}
