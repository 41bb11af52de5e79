/*
 * Holds shared composable lambdas for the parent panel's contests screen. One renders the screen
 * content with an empty paging stream and a no-op callback. The other draws a header text as an
 * item inside a lazy list.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.profiles.Contest
import pl.zalsavan.krainaAbc.presentation.screens.game.Flows
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.ParentScreenHeaderStyle

object ComposableSingletonsParentPanelCompetitionsScreenKt {
  internal val lambda_1: @Composable () -> Unit = {
    ParentPanelCompetitionsScreenContent(
      Flows.just(PagingData.empty<IndexedItem<Contest>>()).collectAsLazyPagingItems(),
      {},
    )
  }
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    DefaultText("Konkursy:", style = ParentScreenHeaderStyle())
  }
}
