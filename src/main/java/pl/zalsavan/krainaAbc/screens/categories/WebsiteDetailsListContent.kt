/*
 * Fills the website details lazy list with a top spacer, the main player column and the details
 * content. Outside fullscreen it also adds a paged grid of child websites and a trailing item.
 * Every input except the fullscreen State is a plain value captured at construction. A changed
 * selection, sign-in status or website therefore needs a new instance. Tapping a child card runs
 * the click callback and then scrolls the list back to the top.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import kotlinx.coroutines.launch

import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.toUiModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.verticalGridItems
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel

internal class WebsiteDetailsListContent(
    private val spanCount: Int,
    private val websiteChildren: LazyPagingItems<IndexedItem<Website>>,
    private val isFullScreen: State<Boolean>,
    private val isInVideoMode: Boolean,
    private val playbackViewModel: BasePlaybackViewModel,
    private val selectedChild: Website?,
    private val onMainVidClick: (Website) -> Unit,
    private val website: Website?,
    private val screenHorizontalPadding: Dp,
    private val selectedChildId: Int?,
    private val isSignedIn: Boolean,
    private val onItemClick: (Website) -> Unit,
    private val appState: AppState,
    private val lazyListState: LazyListState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                WebsiteDetailsSpacer(isFullScreen = isFullScreen)
            }
            item {
                WebsiteDetailsColumn(
                    isInVideoMode = isInVideoMode,
                    model = playbackViewModel,
                    selectedChild = selectedChild,
                    onMainVidClick = onMainVidClick,
                    website = website,
                    isFullScreen = isFullScreen,
                )
            }
            item {
                // The details content is built as an object and then invoked with this item's
                // scope, so it emits its UI inside this item.
                WebsiteDetailsItemContent(
                    screenHorizontalPadding = screenHorizontalPadding,
                    website = website,
                    selectedChild = selectedChild,
                    isInVideoMode = isInVideoMode,
                    isFullScreenState = isFullScreen,
                )(this)
            }
            // The children grid and its trailing item are hidden in fullscreen.
            if (!isFullScreen.value) {
                // Paged children go into spanCount columns, keyed by WebsiteDetailsItemKey. An
                // item may be null, so each use of it below is null-safe.
                verticalGridItems(
                    columnCount = spanCount,
                    items = websiteChildren,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    key = WebsiteDetailsItemKey,
                ) { _, item ->
                    val uiModel = remember(item) { item?.data?.toUiModel() }
                    // This is recomputed only when selectedChildId changes. It marks the card
                    // whose model id equals the selected child id.
                    val isSelected by remember(selectedChildId) { derivedStateOf { uiModel?.id == selectedChildId } }
                    DefaultItemCardWithBorder(
                        isSelected = isSelected,
                        isSignedIn = isSignedIn,
                        item = uiModel,
                        onClick = remember(item, onItemClick, appState, lazyListState) {
                            {
                                // A card whose data is still null ignores clicks.
                                item?.data?.let { data ->
                                    appState.coroutineScope.launch {
                                        // The callback runs first, then the list scrolls back to
                                        // the top. The scroll is a suspend call, which is why both
                                        // run inside the app-wide coroutine scope.
                                        onItemClick(data)
                                        lazyListState.animateScrollToItem(0)
                                    }
                                }
                            }
                        },
                    )
                }
                // A zero-height spacer closes the list after the grid.
                item { Spacer(modifier = Modifier.height(0.dp)) }
            }
        }
    }
}
