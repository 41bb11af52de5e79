/*
 * No-argument callback that launches one coroutine on the app's scope to refresh the profiles and
 * then the favourites paging data.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

class LaunchRefresh(
    private val appState: AppState,
    private val profiles: ResourceState<AppError.Network, List<Profile>>,
    private val favouritesPagingData: LazyPagingItems<IndexedItem<Website>>
) : () -> Unit {
    override fun invoke() {
        // Launching lets non-suspending callers start the refresh, and invoke returns without
        // waiting for the launched coroutine.
        appState.coroutineScope.launch {
            profiles.refresh()
            favouritesPagingData.refresh()
        }
    }
}
