/*
 * Shows a paged, three-column grid of websites for the selected category, with swipe-to-refresh
 * and an error dialog driven by the paging refresh state. WebsiteListScreen collects the selected
 * category, the sign-in flag and the paged results, then hands them to WebsiteListContent, which
 * draws the header row, the cards and a closing spacer. A tapped card's website comes back through
 * onClick and is matched by id in the loaded snapshot. The match is stored in a remembered state
 * that WebsiteClickNavigationEffect receives.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestErrorException
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.toUiModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.toUiModel
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.login.LoginViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.CategoryHeader
import pl.zalsavan.krainaAbc.presentation.screens.websites.DefaultItemCard
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun WebsiteListScreen(
    appState: AppState = LocalAppState.current,
    websiteListViewModel: WebsiteListViewModel = hiltViewModel(),
    loginViewModel: LoginViewModel = hiltViewModel(),
    profilesViewModel: ProfilesViewModel = hiltViewModel(),
    categoriesViewModel: CategoriesViewModel,
) {
    // This is null when no category is selected, and the grid then shows a plain spacer in place
    // of the header.
    val category = categoriesViewModel.selectedCategory.collectAsStateLifecycleAware().value?.toUiModel()
    val isSignedIn = loginViewModel.isLoggedIn().collectAsStateLifecycleAware()
    val lazyPagingItems = websiteListViewModel.pagedSearchResults.collectAsLazyPagingItems()
    // This is true only while the refresh load runs, so loading further pages at either end
    // doesn't show the refresh indicator.
    val isRefreshing = lazyPagingItems.loadState.refresh is LoadState.Loading
    val refreshLoadState = lazyPagingItems.loadState.refresh
    // Only a refresh error wrapped in PagedRequestErrorException gets through both safe casts, so
    // any other failure leaves loadError null and shows no dialog.
    val error = (refreshLoadState as? LoadState.Error)?.error as? PagedRequestErrorException
    val loadError = error?.error

    // This holds the last website picked from the grid and survives recomposition, so the effect
    // above sees one value until a new tap replaces it.
    val clickedItem = remember { mutableStateOf<BaseWebsite?>(null) }

    WebsiteClickNavigationEffect(clickedItem = clickedItem)

    AppSwipeRefresh(
        error = loadError,
        isRefreshing = isRefreshing,
        isLoading = false,
        onRefresh = lazyPagingItems::refresh,
        // the error stays while the failed load does: closing the dialog retries it
        onDismissRequest = lazyPagingItems::retry,
    ) {
        AppBackground {
            WebsiteListContent(
                isSignedIn = isSignedIn.value,
                items = lazyPagingItems,
                categoryUi = category,
            ) { baseWebsiteItem ->
                val website = lazyPagingItems.itemSnapshotList
                    .firstOrNull { it?.data?.id == baseWebsiteItem.id }

                // If no loaded entry has that id, for example after a refresh dropped it, nothing
                // is set and the tap is ignored; duplicate ids resolve to the first one in the
                // snapshot.
                website?.data?.also { clickedItem.value = it }
            }
        }
    }
}

@Composable
fun WebsiteListContent(
    isSignedIn: Boolean,
    items: LazyPagingItems<IndexedItem<Website>>,
    categoryUi: CategoryUiModel?,
    onClick: (BaseWebsite) -> Unit = {},
) {
    // The header and footer rows span all three columns, so each takes a full row above and below
    // the cards.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
    ) {
        item(
            span = { GridItemSpan(3) },
        ) {
            if (categoryUi == null) Spacer(modifier = Modifier.size(10.dp))
            else CategoryHeader(headerBottom = 10.dp, category = categoryUi)
        }
        // Keys come from uniqueIndex, not the website id, and must not repeat across the grid. A
        // null item, such as a placeholder for a page not yet loaded, still gets a card, but with
        // a null model.
        itemsIndexed(items, key = { _, item -> item.uniqueIndex }) { index, item ->
            Surface(
                modifier = Modifier
                    .padding(vertical = 20.dp, horizontal = 8.dp),
            ) {
                val modelUi = item?.data?.toUiModel()
                // The remembered lambda is rebuilt only when the item or onClick changes, and it
                // does nothing while the item or its data is null.
                val onCardClick: () -> Unit = remember(item, onClick) {
                    { item?.data?.also(onClick) }
                }
                DefaultItemCard(
                    model = modelUi,
                    isSignedIn = isSignedIn,
                    onClick = onCardClick,
                )
            }
        }
        item(span = { GridItemSpan(3) }) {
            // item padding
            Spacer(Modifier.height(10.dp))
        }
    }
}
