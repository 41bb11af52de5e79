/*
 * Adds the item to the profile's favourites from the unlock dialog, without the age check that
 * FavToggleClick applies.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel

private class UnlockedAddToFavClick(
    private val unlockDialogState: DialogState,
    private val favsViewModel: FavsViewModel,
    private val item: DefaultCardItemUiModel,
    private val profile: Profile
) : () -> Unit {

    override fun invoke() {
        // The dialog is hidden before add is called, so it is already closed even if add throws.
        unlockDialogState.isVisible = false
        favsViewModel.add(id = item.id, profileId = profile.id)
    }
}
