/*
 * Holds two shared composable lambdas for the FAQ screen: one renders the screen content with an
 * empty list, the other shows the header text as a lazy list item.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle

object ComposableSingletonsParentPanelFaqScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    ParentPanelFaqScreenContent(
      emptyList(),
    )
  }
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    DefaultText("Faq - Pytania i odpowiedzi:", style = ParentScreenHeaderStyle())
  }
}
