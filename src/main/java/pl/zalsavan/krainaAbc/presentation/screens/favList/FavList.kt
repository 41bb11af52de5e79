/*
 * Shows a favourites screen: profiles and the favourites of the chosen favourites profile come
 * from two Hilt view models, are merged into one loading, refreshing and error state, and are
 * passed to a swipe-refresh wrapper around a lazy list. A parent profile, or no profile at all,
 * gets a row of profiles for picking whose favourites to view, while a child profile is held to
 * its own favourites. Favourite add and remove events from FavsViewModel open a confirmation
 * dialog and also set the flag on the matching loaded item. The two paging extensions turn Paging
 * load states into the screen's loading flag and error.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.collectLatest
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.paging.PagedRequestErrorException
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.components.DefaultDialog
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.buttonContentPadding
import pl.zalsavan.krainaAbc.presentation.screens.login.rememberIsCompactScreen
import pl.zalsavan.krainaAbc.presentation.screens.player.live.verticalGridItems
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * True while any of refresh, append or prepend is loading, so fetching a further page at either
 * end also counts as loading for the whole screen.
 */
fun <T : Any> LazyPagingItems<T>.isLoading() = when {
    loadState.refresh is LoadState.Loading
            || loadState.append is LoadState.Loading
            || loadState.prepend is LoadState.Loading -> true

    else -> false
}


/**
 * Only the refresh state is read: it returns the AppError carried by a PagedRequestErrorException
 * when refresh failed with one, and null for any other exception, for no error, or for append or
 * prepend failures.
 */
fun <T : Any> LazyPagingItems<T>.error(): AppError? = when {
    ((loadState.refresh as? LoadState.Error)?.error as? PagedRequestErrorException)?.error != null ->
        ((loadState.refresh as? LoadState.Error)?.error as? PagedRequestErrorException)?.error

    ((loadState.refresh as? LoadState.Error)?.error as? PagedRequestErrorException) != null ->
        ((loadState.refresh as? LoadState.Error)?.error as? PagedRequestErrorException)?.error

    else -> ((loadState.refresh as? LoadState.Error)?.error as? PagedRequestErrorException)?.error
}

@Composable
fun FavListScreen(
    appState: AppState = LocalAppState.current,
    favsViewModel: FavsViewModel = hiltViewModel(),
    profilesViewModel: ProfilesViewModel = hiltViewModel(),
) {
    val selectedFavProfileId by favsViewModel.selectedFavProfileId.collectAsStateLifecycleAware()
    val selectedProfile = profilesViewModel.selectedProfile.collectAsStateLifecycleAware()
    val favourites = favsViewModel.favouritesPagingData.collectAsLazyPagingItems()
    val profilesUiState = profilesViewModel.profiles.collectAsStateLifecycleAware()

    // The screen counts as loading while either source loads.
    val isLoading = profilesUiState.isLoading || favourites.isLoading()
    // Only profile refreshes drive the pull indicator, and a favourites reload shows through
    // isLoading instead.
    val isRefreshing = profilesUiState.isRefreshing
    // A profiles error wins, and a favourites error shows only when profiles report none.
    val error = profilesUiState.error ?: favourites.error()

    // Recomputed only when the selected profile changes.
    val isParentProfile = remember(selectedProfile.value) {
        // null profile is parent profile
        selectedProfile.value == null || selectedProfile.value == Profile.parentProfile
    }

    // Holds three states: true shows the "added" dialog, false the "removed" one and null none,
    // and dismissing either dialog resets it to null.
    var isFavEventDialog by remember { mutableStateOf<Boolean?>(null) }

    // Each event overwrites the dialog state, so an add quickly followed by a remove leaves only
    // the "removed" dialog showing.
    LaunchedEffect(favsViewModel) {
        favsViewModel.favEvents
            .collectLatest {
                when (it) {
                    is FavEvents.Added -> isFavEventDialog = true
                    is FavEvents.Removed -> isFavEventDialog = false
                }
            }
    }

    when (isFavEventDialog) {
        true -> DefaultDialog(title = "Dodano do ulubionych") {
            isFavEventDialog = null
        }

        false -> DefaultDialog(title = "Usunięto z ulubionych") {
            isFavEventDialog = null
        }

        null -> {
            // Do nothing
        }
    }

    // Keyed on a constant, so it starts once when the screen enters composition and runs until it
    // leaves. It scans loaded slots from 0 to itemCount - 1 and stops at the first whose data.id
    // equals event.itemId, so a match at index 4 stops after five reads. Slots not yet loaded
    // return null and are skipped. The flag is set on the existing object in place.
    LaunchedEffect(null) {
        favsViewModel.favEvents
            .collect { event ->
                when (event) {
                    is FavEvents.Added, is FavEvents.Removed -> {
                        // find the changed site on the list and update its favourite flag
                        var changedSite: IndexedItem<Website>? = null
                        for (i in 0 until favourites.itemCount) {
                            changedSite = favourites[i]?.let { site ->
                                if (event.itemId == site.data.id)
                                    site
                                else null
                            }
                            if (changedSite != null) break
                        }
                        if (changedSite != null) {
                            changedSite.data.isFavourite = event is FavEvents.Added
                        }
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
    }

    // Re-runs whenever any key changes. A parent with no favourites profile yet defaults to the
    // first loaded profile, and nothing happens while that list is null or empty. A child's
    // favourites profile always follows its own selected profile. A parent who has already chosen
    // is left unchanged.
    LaunchedEffect(selectedFavProfileId, selectedProfile.value, isParentProfile, profilesUiState.value) {
        when {
            selectedFavProfileId == null && isParentProfile -> profilesUiState.value?.firstOrNull()?.let { profile ->
                favsViewModel.selectFavProfile(profile)
            }

            !isParentProfile -> selectedProfile.value?.let { profile ->
                favsViewModel.selectFavProfile(profile)
            }
        }
    }

    Surface {
        // Dismissing reloads both profiles and favourites, while pull-to-refresh reloads only the
        // profiles.
        AppSwipeRefresh(
            error = error,
            isRefreshing = isRefreshing,
            isLoading = isLoading,
            onDismissRequest = {
                profilesUiState.refresh()
                favourites.refresh()
            },
            onRefresh = {
                profilesUiState.refresh()
            },
        ) {
            // The highlighted chip is the favourites profile, not the signed-in one, so a parent
            // sees whose favourites are listed.
            FavListScreenContent(
                isLoading = isLoading,
                isParentProfile = isParentProfile,
                favourites = favourites,
                profiles = profilesUiState.value.orEmpty(),
                onProfileClick = { profile ->
                    favsViewModel.selectFavProfile(profile)
                },
                selectedProfile = selectedFavProfileId,
            )
        }
    }
}

/**
 * Renders a header slot and then either the empty-state item or the favourites grid, using only
 * its parameters.
 */
@Composable
internal fun FavListScreenContent(
    isLoading: Boolean,
    isParentProfile: Boolean,
    favourites: LazyPagingItems<IndexedItem<Website>>,
    profiles: List<Profile>,
    onItemClick: (site: Website) -> Unit = {},
    onProfileClick: (profile: Profile) -> Unit = {},
    selectedProfile: Profile?,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This header item exists for every profile and simply stays empty for non-parent
        // profiles.
        item {
            // profile selector is shown only for the parent profile
            if (isParentProfile) {
                SelectableProfileRow(
                    profiles = profiles,
                    selectedProfileId = selectedProfile?.id.orEmpty(),
                    onProfileClick = onProfileClick
                )
            }
        }
        // The empty item appears only once loading ends with zero items, so a first load still in
        // progress takes the grid branch rather than the empty state.
        if (
            favourites.itemCount <= 0 && !isLoading
        ) item(content = lambda1) else {
            // Each cell is keyed by the site id of its IndexedItem and rendered as FavListItem
            // with the favourites profile.
            verticalGridItems(
                3,
                favourites,
                Modifier.padding(horizontal = 20.dp),
                key = { _, indexedItem -> indexedItem.data.id },
            ) { _, indexedItem ->
                FavListItem(
                    item = indexedItem,
                    onItemClick = onItemClick,
                    selectedProfile = selectedProfile,
                )
            }
        }
    }
}

/**
 * A horizontally scrolling row of profile items, centred by default, with 20dp spacers at both
 * ends that show only on non-compact screens.
 */
@Composable
fun SelectableProfileRow(
    modifier: Modifier = Modifier,
    profiles: List<Profile>,
    selectedProfileId: String?,
    onProfileClick: (profile: Profile) -> Unit,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    contentPadding: PaddingValues = buttonContentPadding,
) {
    val isCompactScreen by rememberIsCompactScreen()
    val listState = rememberLazyListState()
    // The caller's modifier is chained after an empty Modifier, and the scroll state is kept
    // inside this composable.
    LazyRow(
        modifier = Modifier.then(modifier), state = listState,
        horizontalArrangement = horizontalArrangement,
    ) {
        item {
            // expandHorizontally { it / 3 } starts the 20dp spacer at about 6.7dp wide and grows
            // it to 20dp, and the shrink ends at that same width.
            AnimatedVisibility(
                enter = expandHorizontally { it / 3 },
                exit = shrinkHorizontally { it / 3 },
                visible = !isCompactScreen,
            ) {
                Spacer(
                    modifier = Modifier
                        .width(20.dp)
                )
            }
        }
        // Each item is keyed by profile.id, and Compose lazy lists require unique keys, so
        // profiles must not repeat an id.
        profiles.forEach { profile ->
            item(key = profile.id) {
                SelectableProfileItem(profile, selectedProfileId, contentPadding, onProfileClick)
            }
        }
        item {
            // The trailing spacer animates from half its width, 10dp, instead of a third.
            AnimatedVisibility(
                enter = expandHorizontally { it / 2 },
                exit = shrinkHorizontally { it / 2 },
                visible = !isCompactScreen
            ) {
                Spacer(
                    modifier = Modifier
                        .width(20.dp)
                )
            }
        }
    }
}
