/*
 * Composable callable that draws the favourites list screen on the app background by feeding its
 * inputs to FavListScreenContent. Profiles come from the resource state and the selected profile
 * from an observed State. A website click navigates to the details route built from the website's
 * id and type. Profile selection is forwarded to the view model's selectFavProfile.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.paging.compose.LazyPagingItems
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

class FavListScreenBody(
    private val profiles: ResourceState<AppError.Network, List<Profile>>,
    private val favsViewModel: FavsViewModel,
    private val isLoading: Boolean,
    private val isParentProfile: Boolean,
    private val favouritesPagingData: LazyPagingItems<IndexedItem<Website>>,
    private val appState: AppState,
    private val selectedFavProfileDelegate: State<Profile?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppBackground {
            // A profile state with no value yet is shown as an empty profile list rather than
            // null.
            val profilesList = profiles.value ?: emptyList()
            // Reading through the delegate inside composition means a change to the selected
            // profile recomposes this block.
            val selectedProfile by selectedFavProfileDelegate

            // Navigation callback is kept across recompositions until appState changes
            val onWebsiteClick = remember(appState) {
                { website: Website ->
                    appState.navigator.navigateTo(
                        AppDestinations.WebsiteDetails.createRoute(website.id, website.type)
                    )
                }
            }

            FavListScreenContent(
                isLoading,
                isParentProfile,
                favouritesPagingData,
                profilesList,
                onWebsiteClick,
                favsViewModel::selectFavProfile,
                selectedProfile
            )
        }
    }
}
