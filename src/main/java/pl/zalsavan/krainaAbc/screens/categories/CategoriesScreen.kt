/*
 * Shows the category grid and turns a tap into navigation. A tap only records the category id in
 * remembered state. A LaunchedEffect keyed on that id then finds the category in the current list,
 * marks it selected in the view model, sends an analytics event with its title, picks a route by
 * type and navigates. The list comes from a lifecycle-aware resource collected from the view
 * model, which also feeds the refresh wrapper's loading, refreshing and error states.
 */
package pl.zalsavan.krainaAbc.screens.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.AnalyticsViewModel
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.domain.model.category.Category
import pl.zalsavan.krainaAbc.domain.model.category.CategoryType
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoriesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryItem
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.toUiModel
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.krainaAbc.presentation.theme.VerticalScreenPadding
import pl.zalsavan.stream.data.analytics.events.EnterCategoryEvent
import pl.zalsavan.stream.data.analytics.events.base.Event
import pl.zalsavan.util.getActivity

/**
 * Both view models are scoped to the Activity taken from the local context, so other screens of
 * that Activity get the same instances; if no Activity is found, error throws
 * IllegalStateException.
 */
@Composable
fun CategoriesScreen(
    appState: AppState = LocalAppState.current,
    categoriesViewModel: CategoriesViewModel = hiltViewModel(
        LocalContext.current.getActivity() ?: error("Activity doesn't own LocalContext")
    ),
    analyticsViewModel: AnalyticsViewModel = hiltViewModel(
        LocalContext.current.getActivity() ?: error("Activity doesn't own LocalContext")
    ),
) {
    val categoriesResource = categoriesViewModel.categories.collectAsStateLifecycleAware()
    val clickedItemId = remember { mutableStateOf<Int?>(null) }
    // A null value is treated as an empty list, so until data arrives the grid holds only its two
    // spacers.
    val categories = categoriesResource.value ?: emptyList()

    // The key is a constant, so this runs once on entering composition and clears any selection
    // left over from earlier.
    LaunchedEffect(null) { categoriesViewModel.selectCategory(null) }
    // Navigation runs here, keyed on the clicked id; the id is reset before navigating.
    LaunchedEffect(clickedItemId.value) {
        // Nothing happens when the id is null, as it is at start and after the reset below, or
        // when the id no longer matches a loaded category.
        val clickedCategory = categories.find { it.id == clickedItemId.value } ?: return@LaunchedEffect
        categoriesViewModel.selectCategory(clickedCategory.id)
        sendEvent(clickedCategory, analyticsViewModel::sendEvent)

        // A CATEGORY_SLEEP category goes straight to website details with its own id and the fixed
        // type "SLEEP". Every other type goes to the category route and carries its type.
        val route = when (clickedCategory.type) {
            CategoryType.CATEGORY_SLEEP -> AppDestinations.WebsiteDetails.createRoute(
                id = clickedCategory.id,
                type = "SLEEP"
            )

            else -> AppDestinations.Category.createRoute(
                categoryId = clickedCategory.id,
                type = clickedCategory.type
            )
        }

        // Without this reset, tapping the same category again would leave the key unchanged, and
        // the effect would not run a second time.
        clickedItemId.value = null
        appState.navigator.navigateTo(route) { launchSingleTop = true }
    }

    // Mapping is redone only when the categories list changes, not on every recomposition.
    val categoriesUiModels: List<CategoryUiModel> = remember(categories) {
        categories.map { it.toUiModel() }
    }

    AppSwipeRefresh(
        error = categoriesResource.error,
        isRefreshing = categoriesResource.isRefreshing,
        isLoading = categoriesResource.isLoading,
        onRefresh = remember(appState, categoriesResource) {
            { appState.coroutineScope.launch { categoriesResource.refresh() } }
        },
        onDismissRequest = remember(categoriesResource) {
            { categoriesResource.clearErrors() }
        },
    ) {
        AppBackground {
            // The click callback ignores the type it is given, because the effect above looks the
            // category up again by id.
            CategoriesScreenContent(
                categories = categoriesUiModels,
                onCategoryClick = remember(clickedItemId) {
                    { id, _ -> clickedItemId.value = id }
                },
            )
        }
    }
}

/**
 * No event is sent when the category or its title is null.
 */
fun sendEvent(clickedCategory: Category?, sendEvent: (Event) -> Unit) {
    clickedCategory?.title?.let {
        val event = EnterCategoryEvent(it)
        sendEvent(event)
    }
}

@Composable
private fun CategoriesScreenContent(
    categories: List<CategoryUiModel>,
    onCategoryClick: (Int, CategoryType) -> Unit,
) {
    val verticalPadding = VerticalScreenPadding()

    // The grid has three fixed columns. The full-width spacers at the top and bottom span all
    // three columns, so the screen padding scrolls together with the items.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalArrangement = Arrangement.Center,
    ) {
        item(span = { GridItemSpan(3) }) {
            Spacer(Modifier.height(verticalPadding))
        }

        // Category ids serve as item keys, so they must be unique; a lazy grid rejects duplicate
        // keys.
        items (
            count = categories.size,
            key = { index -> categories[index].id },
            contentType = { "category" },
        ) { index ->
            val categoryUiModel = categories[index]

            // The click lambda is remembered per callback and model, so recomposition reuses the
            // same lambda until one of them changes.
            CategoryItem(
                uiModel = categoryUiModel,
                onClick = remember(onCategoryClick, categoryUiModel) {
                    { onCategoryClick(categoryUiModel.id, categoryUiModel.type) }
                },
            )
        }

        item(span = { GridItemSpan(3) }) {
            Spacer(Modifier.height(verticalPadding))
        }
    }
}
