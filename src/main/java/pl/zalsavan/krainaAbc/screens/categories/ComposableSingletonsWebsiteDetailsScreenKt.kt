/*
 * Supplies one stored composable lambda that, in a lazy list item scope, emits a 10 dp square
 * spacer.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsWebsiteDetailsScreenKt {
  /**
   * Kept as a single shared value, so every caller gets this same lambda instance.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(10.dp))
  }
}
