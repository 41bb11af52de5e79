/*
 * Renders one favourites entry as a padded card. The paged Website is converted to its UI model,
 * and a tap calls back with that Website. A null item gives the card a null model and a click
 * handler that does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.data.paging.IndexedItem
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.domain.model.Website
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.toUiModel
import pl.zalsavan.krainaAbc.presentation.screens.websites.DefaultItemCard

/**
 * Lazy list item of favourites list.
 */
@Composable
internal fun FavListItem(
    item: IndexedItem<Website>?,
    onItemClick: (Website) -> Unit,
    selectedProfile: Profile?,
) {
    // The padding is 8dp at the sides and 20dp at the top and bottom, applied inside the full size
    // the surface takes.
    Surface(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(
                    start = 8.dp,
                    top = 20.dp,
                    end = 8.dp,
                    bottom = 20.dp,
                ),
    ) {
        // remember keyed on item and onItemClick keeps one click lambda across recompositions
        // until either changes; isInFavourites is fixed to true because every entry shown here is
        // a favourite.
        DefaultItemCard(
            model = item?.data?.toUiModel(),
            isInFavourites = true,
            onClick = remember(item, onItemClick) { { item?.let { onItemClick(it.data) } } },
            // Favourites exist only for a signed-in account.
            isSignedIn = true,
            selectedProfile = selectedProfile,
        )
    }
}
