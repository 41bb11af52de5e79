/*
 * Shows search results and the state around them. The query text lives in saveable local state,
 * seeded from the view model. Paged results are collected into LazyPagingItems, and their refresh
 * load state decides both the loading flag and the error. A tapped row is written into
 * clickedItem, which is handed to WebsiteClickNavigationEffect. SearchScreenContent shows either a
 * no-results panel or a lazy list of SearchItem rows whose LazyListState comes from
 * AppBarScrollEffect, which toggles the app bar as the list scrolls. Rows whose item is
 * BaseWebsite.Empty render as shimmer placeholders.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestErrorException
import pl.zalsavan.krainaAbc.domain.model.BaseWebsite
import pl.zalsavan.krainaAbc.domain.model.Image
import pl.zalsavan.krainaAbc.domain.model.category.Category
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.krainaAbc.presentation.components.debouncedCallback
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.login.deviceAwareValue
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultImage
import pl.zalsavan.krainaAbc.presentation.screens.player.live.DefaultText
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.PreviewNoOrientation
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.screens.websites.list.WebsiteClickNavigationEffect
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme
import pl.zalsavan.util.compose.collectAsStateLifecycleAware
import pl.zalsavan.util.compose.toColor

/**
 * Root of the search route. Loading and error are read from the refresh load state only, so a
 * failed append or prepend never reaches the error passed to AppSwipeRefresh.
 */
@Composable
fun SearchScreen(appState: AppState, vm: SearchViewModel = hiltViewModel()) {
    // Lifecycle-aware collection of the view model's query. Only its value at first composition
    // seeds the text field below.
    val initialQuery by vm.query.collectAsStateLifecycleAware()
    // rememberSaveable keeps typed text across configuration changes. Its initializer runs once,
    // so later emissions of vm.query do not overwrite what the user has typed.
    val query = rememberSaveable { mutableStateOf(initialQuery) }
    // Every load state and the item count below are read from this object, so the screen
    // recomposes as pages load.
    val items = vm.pagedSearchResults.collectAsLazyPagingItems()
    val isLoading = items.loadState.refresh is LoadState.Loading
    // Only an error wrapped in PagedRequestErrorException yields a value, and its inner error
    // field is unwrapped. Any other throwable leaves error null.
    val error = (items.loadState.refresh as? LoadState.Error)
        ?.error
        ?.let { error -> error as? PagedRequestErrorException }
        ?.error
    // Holds the last tapped website. Writing to it is all the list does on a click, and
    // WebsiteClickNavigationEffect receives this same state object. Plain remember, so it does not
    // survive a configuration change.
    val clickedItem = remember { mutableStateOf<BaseWebsite?>(null) }

    WebsiteClickNavigationEffect(clickedItem)

    AppBackground {
        Column(modifier = Modifier.fillMaxSize()) {
            // Each keystroke edits only the local query state. The view model hears the text only
            // on the keyboard's search action, through searchSubmitted.
            SearchHeader(query.value, { query.value = it }, items.itemCount, vm::searchSubmitted)

            // Pull-to-refresh does nothing here and the empty state is handled by
            // SearchScreenContent.
            AppSwipeRefresh(
                error = error,
                isRefreshing = false,
                isLoading = isLoading,
                onDismissRequest = items::retry,
                onRefresh = {},
            ) {
                // The loading flag decides whether the empty-state panel may appear. The click
                // lambda stores the website rather than navigating itself.
                SearchScreenContent(isLoading, appState, items) {
                    clickedItem.value = it
                }
            }
        }
    }
}

/**
 * Switches between a no-results panel and the paged list. The panel appears only when refresh is
 * not loading and itemCount is zero or less, so while a refresh runs the list branch is kept even
 * with no items.
 */
@Composable
fun SearchScreenContent(
    isLoading: Boolean,
    appState: AppState,
    items: LazyPagingItems<IndexedItem<BaseWebsite>>,
    onClick: (BaseWebsite) -> Unit = {},
) {
    // Called before the branch, so the list state and scroll tracking persist while the panel and
    // the list swap. Its DisposableEffect restores the app bar when this content leaves
    // composition.
    val scrollState = AppBarScrollEffect(appState)

    Column(modifier = Modifier.fillMaxSize()) {
        if (!isLoading && items.itemCount <= 0) {
            // The panel is not lazy, so verticalScroll keeps the tips reachable on short screens.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The same device-dependent gap is used above and below the card. deviceAwareValue
                // picks between the two sizes.
                Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 20.dp)))
                // Takes 95 percent of the width and stacks a title band in the accent colour over
                // the description text.
                Card(
                    modifier = Modifier.fillMaxWidth(0.95f),
                    backgroundColor = AppColors.LightGray,
                    content = {
                        Column() {
                            Box(
                                modifier = Modifier
                                    .background(AppTheme.colors.accentPrimary)
                                    .fillMaxWidth(),

                                ) {
                                Text(
                                    stringResource(R.string.search_no_results_title),
                                    color = AppColors.Blue,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .padding(10.dp),
                                )
                            }
                            Text(
                                stringResource(R.string.search_no_results_description),
                                modifier = Modifier
                                    .background(AppColors.LightGray)
                                    .padding(start = 10.dp, end = 10.dp, top = 10.dp),

                                )

                        }
                    },
                )
                Spacer(modifier = Modifier.size(deviceAwareValue(32.dp, 20.dp)))
                Column() {
                    DefaultText(stringResource(R.string.search_no_results_message_0))
                    Spacer(modifier = Modifier.size(8.dp))
                    // The three tip strings render in this order as bullet rows, each followed by
                    // an 8 dp gap. Adding a tip means adding a resource to this list.
                    val tips =
                        listOf(
                            stringResource(R.string.search_no_results_message_1),
                            stringResource(R.string.search_no_results_message_2),
                            stringResource(R.string.search_no_results_message_3),
                        )

                    tips.forEach {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Bullet dot for the tip row.
                            ColoredCircleShape()
                            Spacer(modifier = Modifier.size(8.dp))
                            DefaultText(it)
                        }
                        Spacer(modifier = Modifier.size(8.dp))
                    }

                }
            }
        } else {
            // nestedScroll forwards the list's scroll deltas to the app bar's scroll connection.
            // The empty panel does not use it.
            val modifier =
                Modifier.nestedScroll(appState.appBarState.scrollState)

            // Must use the state returned by AppBarScrollEffect, since that effect reads its first
            // visible index and offset.
            LazyColumn(modifier, state = scrollState) {
                // Rows are keyed by IndexedItem.index, so these indexes must be unique across all
                // loaded pages, because LazyColumn rejects duplicate keys. A row whose item is not
                // loaded yet gets BaseWebsite.Empty and renders as a shimmer placeholder.
                itemsIndexed(items, key = { _, item -> item.uniqueIndex }) { _, item ->
                    SearchItem(website = item?.data ?: BaseWebsite.Empty, onClick = onClick)
                }
            }
        }
    }
}

/**
 * Returns a remembered LazyListState and toggles appState.appBarState.visible from its first
 * visible item index and offset. A change of first item near that item's top acts at once. Within
 * one item, scrolled distance is summed and compared with twice the numeric value of the app bar
 * height.
 */
@Composable
private fun AppBarScrollEffect(appState: AppState): LazyListState {
    val scrollState = rememberLazyListState()
    // Net offset travelled within the current first item since it became first. Positive means
    // scrolling down.
    val scrolledY =
        remember { mutableStateOf(0f) }

    // Offset and index seen on the previous effect run, used to compute the deltas. Both start at
    // 0.
    val previousOffset =
        remember { mutableStateOf(0) }

    val previousIndex =
        remember { mutableStateOf(0) }

    // Calculate the threshold for when we consider the scroll position to be nearly at the top (2x height of AppBar)
    val scrollThreshold = appState.appBarState.height.value * 2

    // The constant key means the effect starts once. onDispose runs only when this leaves
    // composition, so the bar is shown again if the user leaves mid-scroll with it hidden.
    DisposableEffect(null) {
        onDispose {
            appState.appBarState.visible = true
        }
    }

    // Restarts whenever the first item's pixel offset changes. A change of index with an identical
    // offset does not start a new run.
    LaunchedEffect(scrollState.firstVisibleItemScrollOffset) {
        val currentOffset = scrollState.firstVisibleItemScrollOffset
        val currentIndex = scrollState.firstVisibleItemIndex
        // Example: offset 40, then 90, with the same index gives dy 50 and di 0.
        val dy = currentOffset - previousOffset.value
        val di = currentIndex - previousIndex.value

        // Reset the accumulated scroll when the first visible item changes, otherwise accumulate it
        if (di != 0) {
            // Offsets from different items cannot be compared, so the sum starts over when the
            // index changes.
            scrolledY.value = 0f
        } else {
            scrolledY.value = scrolledY.value + dy
        }

        // When scrolling up with a small offset, make the AppBar visible
        if (di < 0 && currentOffset < scrollThreshold) {
            // Example with a height value of 56 and so a threshold of 112: the index going from 5
            // to 4 at offset 30 shows the bar.
            appState.appBarState.visible = true
        }
        // When scrolling down with a small offset, hide the AppBar
        else if (di > 0 && currentOffset < scrollThreshold) {
            // Example: the index going from 4 to 5 at offset 30, below 112, hides the bar.
            // scrolledY was reset just above.
            appState.appBarState.visible = false
        }
        // When we have been scrolling down for a while within the same item, hide the AppBar
        else if (di == 0 && scrolledY.value > scrollThreshold) {
            // Example with threshold 112: offsets 0, 50 and 130 within one item add dy up to 130,
            // which is above 112, so the bar hides.
            appState.appBarState.visible = false
        }
        // When scrolling up after some scrolling, make the AppBar visible again
        else if (di == 0 && -scrolledY.value > scrollThreshold) {
            // Mirror case: a scrolledY of -120 gives 120, which is above 112, so the bar shows.
            // When no branch matches, visibility stays as it was.
            appState.appBarState.visible = true
        }

        // Update state
        previousOffset.value = currentOffset
        // Saved after the decision, so the next run's deltas are measured from this run.
        previousIndex.value = currentIndex
    }
    // The caller must attach this state to its LazyColumn for the tracking above to see any
    // scrolling.
    return scrollState
}

/**
 * Fixed 75 dp blue bar. The label sits on the left, the text field takes the remaining width
 * through weight, and the count sits on the right.
 */
@Composable
private fun SearchHeader(
    query: String,
    onValueChange: (String) -> Unit,
    itemCount: Int,
    onSearch: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(AppColors.Blue)
            .fillMaxWidth()
            .height(75.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Wynik wyszukiwania
            Text(
                text = stringResource(R.string.search_results_header),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 18.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
            )
        }
        // Pole wyszukiwania
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) on the enclosing row gives this field whatever width the two labels
            // leave.
            SearchTextField(query, onValueChange, onSearch)
        }
        // Liczba wyników wyszukiwania
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows itemCount as passed in, which SearchScreen takes from the paging items.
            Text(
                text = "Liczba wyników: $itemCount",
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 18.dp),
                color = Color.White,
            )
        }
    }
}

/**
 * Preview of the field alone, with empty text and no-op callbacks.
 */
@Preview
@Composable
fun SearchTextFieldPreview() {
    AppTheme {
        SearchTextField("", { }, { })
    }
}

/**
 * Single-line field with a white background and transparent borders, rendered with a search icon
 * on a navy surface. Submission goes through the keyboard's search action: it passes the current
 * query to onSearch and then hides the keyboard.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun SearchTextField(
    query: String,
    onValueChange: (String) -> Unit,
    onSearch: (String) -> Unit,
) {
    // May be null when no software keyboard controller is available, hence the safe call when
    // hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    // A controlled field: the text changes only when the caller writes the new value back into
    // query.
    OutlinedTextField(
        value = query,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        textStyle = TextStyle(color = Color.Black),
        trailingIcon = {
            Surface(
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .padding(4.dp)
                    .width(IntrinsicSize.Min),
                color = AppColors.Navy,
                onClick = { },
            ) {
                // The icon is tinted with the theme's primary background colour, so it contrasts
                // with the navy surface behind it.
                Icon(
                    imageVector = Icons.Default.Search,
                    tint = AppTheme.colors.backgroundPrimary,
                    modifier = Modifier.padding(8.dp),
                    contentDescription = "",
                )
            }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = {
            onSearch.invoke(query)
            keyboardController?.hide()
        }),
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = Color.Black,
            backgroundColor = Color.White,
            cursorColor = AppColors.Navy,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            trailingIconColor = AppColors.Navy,
        ),
    )
}

/**
 * Builds a literal BaseWebsite with a red category colour, so the row renders as real data and not
 * as a placeholder.
 */
@Preview
@Composable
fun SearchItemPreview() {
    // PreviewNoOrientation wraps the row for preview rendering.
    PreviewNoOrientation {
        SearchItem(
            website = BaseWebsite(
                id = 1,
                parentWebsiteId = null,
                title = "Test content",
                lead = "",
                type = "",
                url = null,
                color = 0xFFFF0000.toInt(),
                category = Category(
                    id = 1,
                    type = CategoryType.CATEGORY_WEBSITE,
                    title = "News",
                    color = 0xFFFF0000.toInt(),
                    image = null,
                    imageLogo = null,
                    animation = null,
                ),
                image = null,
            ),
        ) {
            // No action needed for preview
        }
    }
}

/**
 * One result row: the category title, the image framed by the category colour, and the title. The
 * same composable renders loading rows: with BaseWebsite.Empty every part gets a LightGray shimmer
 * and clicks are disabled.
 */
@Composable
fun SearchItem(
    modifier: Modifier = Modifier,
    website: BaseWebsite,
    onClick: (BaseWebsite) -> Unit,
) {
    // Placeholder rows are recognised by equality with BaseWebsite.Empty. This disables clicks and
    // turns on the shimmer for every part of the row.
    val isPlaceholder = remember(website) { website == BaseWebsite.Empty }

    // Keyed on website, so the mapping reruns only when the row's item changes. A null category
    // gives an empty title and a transparent frame.
    val model = remember(website) {
        with(website) {
            SearchItemUiModel(
                title,
                image,
                category?.title.orEmpty(),
                category?.color?.toColor() ?: Color.Transparent,
            )
        }
    }
    // One highlight shared by the three placeholder modifiers, so they shimmer alike.
    val highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
    // Remembered on onClick and website, so the debounced wrapper gets the same lambda across
    // recompositions of the same row.
    val onItemClick = remember(onClick, website) { { onClick(website) } }
    val debouncedClick = debouncedCallback(
        action = onItemClick,
    )
    // clickable is applied before the caller's modifier, so any padding the caller adds falls
    // inside the click area.
    Row(
        modifier = Modifier
            .clickable(
                enabled = !isPlaceholder,
                onClick = debouncedClick,
            )
            .then(modifier)
            .fillMaxWidth(),

        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 140 dp column with 10 dp end padding keeps category titles aligned across rows.
        DefaultText(
            text = model.categoryTitle,
            modifier = Modifier
                .width(140.dp)
                .padding(end = 10.dp)
                .placeholder(isPlaceholder, color = AppColors.LightGray, highlight = highlight),
            style = TextStyle(color = AppTheme.colors.primaryTextColor, textAlign = TextAlign.Center),
        )
        // The height comes from deviceAwareValue. The width follows from the aspect ratio set in
        // ImageWithCategoryColor.
        ImageWithCategoryColor(
            modifier = Modifier
                .height(
                    deviceAwareValue(
                        170.dp,
                        100.dp,
                    ),
                )
                .placeholder(isPlaceholder, color = AppColors.LightGray, highlight = highlight),
            imageModel = model.imageModel,
            backgroundColor = model.backgroundColor,
        )
        // Takes the rest of the row after a 20 dp gap.
        DefaultText(
            text = model.title,
            modifier = Modifier
                .padding(start = 20.dp)
                .fillMaxWidth()
                .placeholder(isPlaceholder, color = AppColors.LightGray, highlight = highlight),
        )
    }
}

/**
 * Draws the image clipped to 12 dp corners over a box filled with the given colour. The 4 dp
 * bottom padding leaves a strip of that colour visible under the image.
 */
@Composable
fun ImageWithCategoryColor(
    modifier: Modifier = Modifier,
    imageModel: Image?,
    backgroundColor: Color = Color.Transparent,
) {
    // Needed to turn the dp constraints into pixel sizes for the URL request.
    val density = LocalDensity.current
    Box(
        Modifier
            .clip(RoundedCornerShape((12).dp))
            .background(backgroundColor)
            .padding(bottom = 4.dp),
    ) {
        // aspectRatio makes the width 1.8314607 times the height. With the 100 dp height from
        // SearchItem, the box is about 183 dp wide.
        BoxWithConstraints(
            modifier = modifier
                .aspectRatio(1.8314607f)
                .clip(RoundedCornerShape(12.dp)),
        ) {
            // Keyed only on imageModel and density, so a later change of constraints with the same
            // model keeps the first URL.
            val imageResolution = remember(imageModel, density) {
                // Asks for a URL sized to the box in pixels. For example, a maxWidth of 183 dp at
                // density 2 requests 366 px. A null imageModel yields null.
                imageModel?.getUrl(
                    with(density) { maxWidth.roundToPx() },
                    with(density) { maxHeight.roundToPx() },
                )
            }
            // Crop fills the box. With TopCenter alignment, any excess height is trimmed from the
            // bottom and any excess width equally from both sides.
            DefaultImage(
                imageModel = imageResolution,
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * 8 dp blue dot used as the bullet for the no-results tips.
 */
@Composable
private fun ColoredCircleShape() {
    Surface(
        modifier = Modifier.size(8.dp),
        shape = CircleShape, // Sets the shape to a circle
        color = AppColors.Blue, // Set the desired color
        content = {},
    )
}
