/*
 * Shows a paged list of contests in the parent panel, where tapping a loaded card opens its URL
 * through the platform URI handler. The screen collects the view model's paging flow into lazy
 * items, reads refresh and append load states to drive the swipe-refresh wrapper, and passes the
 * items to a content composable. That composable lays out one fixed leading item followed by one
 * card per paged entry, shimmering while an entry is still null. Each card switches between a
 * stacked layout on compact screens and a side-by-side layout otherwise.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.items
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestErrorException
import pl.zalsavan.krainaAbc.data.profiles.Contest
import pl.zalsavan.krainaAbc.navigation.Navigator
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.krainaAbc.presentation.screens.game.Flows
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultImage
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PreviewNoOrientation
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.HorizontalScreenPadding
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding

@Composable
fun ParentPanelCompetitionsScreen(
    state: AppState,
    navigator: Navigator,
    model: ParentPanelCompetitionsViewModel = hiltViewModel(),
) {
    // The paging items survive recomposition and trigger loads as the list scrolls, so every
    // load-state read below observes the same instance.
    val data = model.contests.collectAsLazyPagingItems()
    val refreshing = data.loadState.refresh is LoadState.Loading
    val loadingMore = data.loadState.append is LoadState.Loading
    // Only a refresh failure whose cause is a PagedRequestErrorException yields a non-null error
    // here; append failures and other exception types give null.
    val error = ((data.loadState.refresh as? LoadState.Error)?.error as? PagedRequestErrorException)?.error
    // Both callbacks passed here restart the paging load from the first page via refresh().
    AppSwipeRefresh(
        error,
        loadingMore,
        refreshing,
        { data.refresh() },
        { data.refresh() }) {
        val uriHandler = LocalUriHandler.current
        Box(
            Modifier
                .fillMaxSize()
                .padding(horizontal = HorizontalScreenPadding())
        ) {
            // The URI handler is read inside the refresh content and handed down as the click
            // action, so the content composable stays free of platform lookups and can be
            // previewed with a no-op.
            ParentPanelCompetitionsScreenContent(
                items = data,
                onClick = uriHandler::openUri
            )
        }
    }
}

@Preview
@Composable
fun ParentPanelCompetitionsScreenContentPreview() {
    PreviewNoOrientation {
        // Uses paging items that never load, so the preview shows the leading item and no cards.
        ParentPanelCompetitionsScreenContent(items = MockedPagingItems(), onClick = {})
    }
}

// Paging items that hold one empty page and never load, for previews.
@Composable
fun MockedPagingItems(): LazyPagingItems<IndexedItem<Contest>> =
    Flows.just(PagingData.empty<IndexedItem<Contest>>()).collectAsLazyPagingItems()

@Composable
fun ParentPanelCompetitionsScreenContent(
    items: LazyPagingItems<IndexedItem<Contest>>,
    onClick: (String) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = VerticalScreenPadding()),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.Top)
    ) {
        // A single non-paged item placed ahead of the contests, so it scrolls with the list but is
        // not part of the paging data.
        item(content = ComposableSingletonsParentPanelCompetitionsScreenKt.lambda_2)
        // Keys come from uniqueIndex so loaded cards keep their identity as pages arrive. A null
        // item is a slot not yet loaded and renders as a shimmering placeholder.
        items(items, key = { it.uniqueIndex }) { item ->
            val data = item?.data
            Card(
                onClick = debouncedCallback { data?.url?.let(onClick) },
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = data == null,
                        color = AppColors.lightGray,
                        highlight = PlaceholderHighlight.shimmer(
                            highlightColor = Color.Transparent
                        )
                    )
                    .animateContentSize(),
                shape = RoundedCornerShape(deviceAwareValue(tabletValue = 13.dp, phoneValue = 16.dp)),
                elevation = 1.dp,
            ) { CardContent(data) }
        }
    }
}

@Composable
private fun CardContent(
    contest: Contest?,
    isCompact: Boolean = rememberIsCompactScreen().value,
) {
    // A null contest gives empty strings and no image, so the placeholder card still lays out with
    // the normal structure beneath the shimmer.
    val header = contest?.title.orEmpty()
    val content = contest?.lead.orEmpty()
    val image = contest?.image?.url
    Box(Modifier.fillMaxWidth().padding(20.dp)) {
        // Compact screens stack the full-width 16:9 image above the text, separated by a 12dp gap.
        if (isCompact) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Surface(shape = RoundedCornerShape(8.dp)) {
                    DefaultImage(
                        imageModel = image,
                        modifier = Modifier.fillMaxWidth()
                            .aspectRatio(16 / 9f)
                    )
                }
                Spacer(Modifier.size(12.dp))
                CompetitionsTextColumn(
                    modifier = Modifier.fillMaxWidth(),
                    header = header,
                    content = content
                )
            }
        } else {
            // On wider screens the image column takes a fifth of the row and the text fills the
            // rest. For a 500dp row, the image is 100dp wide and 56.25dp tall. The text column
            // gets the remaining 400dp, less 40dp of horizontal padding, leaving 360dp for the
            // text.
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(0.2f),
                ) {
                    Surface(shape = RoundedCornerShape(8.dp)) {
                        DefaultImage(
                            imageModel = image,
                            modifier = Modifier.fillMaxWidth()
                                .aspectRatio(16 / 9f)
                        )
                    }
                }
                CompetitionsTextColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    header = header,
                    content = content
                )
            }
        }
    }
}

@Composable
private fun CompetitionsTextColumn(
    modifier: Modifier = Modifier,
    header: String,
    content: String,
) {
    Column(modifier = modifier) {
        // Renders the title in bold blue above the lead.
        DefaultText(
            text = header,
            Modifier.fillMaxWidth(),
            style = TextStyle(color = AppColors.blue, fontWeight = FontWeight.Bold)
        )
        Spacer(Modifier.size(12.dp))
        // The lead uses a smaller font on tablets (14sp) than on phones (16sp).
        DefaultText(
            text = content,
            Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = deviceAwareValue(tabletValue = 14.sp, phoneValue = 16.sp),
                fontWeight = FontWeight.Medium
            )
        )
    }
}
