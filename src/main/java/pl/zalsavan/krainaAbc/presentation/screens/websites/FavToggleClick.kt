/*
 * Decides what a tap on a card's favourite toggle does, based on sign-in state, parent role and
 * whether the item is already a favourite. Guests get the login recommendation dialog. A signed-in
 * parent adding an item opens the fav dialog. Otherwise an existing favourite is removed, and a
 * new one is added only if the profile is old enough.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel

internal class FavToggleClick(
    private val isSignedIn: Boolean,
    private val isParent: Boolean,
    private val isInFav: Boolean,
    private val favDialogState: DialogState,
    private val profile: Profile,
    private val item: DefaultCardItemUiModel,
    private val favsViewModel: FavsViewModel,
    private val unlockDialogState: DialogState,
    private val recommendLoginDialogState: DialogState
) : () -> Unit {

    override fun invoke() {
        if (isSignedIn) {
            if (isParent && !isInFav) {
                favDialogState.isVisible = true
            } else if (!isInFav) {
                // The check is inclusive: age 5 against a category starting at 5 adds directly,
                // while age 4 opens the unlock dialog.
                if (profile.age >= item.ageCategory.start) {
                    favsViewModel.add(id = item.id, profileId = profile.id)
                } else {
                    unlockDialogState.isVisible = true
                }
            } else {
                favsViewModel.remove(id = item.id, profileId = profile.id)
            }
        } else {
            // guest
            recommendLoginDialogState.isVisible = true
        }
    }
}
