/*
 * Adds the item to the favourites of the profile held in the shared selection state, then closes
 * the dialog.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.runtime.MutableState
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel

private class AddToFavForChildClick(
    private val onDismissRequest: () -> Unit,
    private val selectedProfile: MutableState<Profile?>,
    private val favsViewModel: FavsViewModel,
    private val itemId: Int
) : () -> Unit {

    override fun invoke() {
        selectedProfile.value?.let {
            favsViewModel.add(id = itemId, profileId = it.id)
        }
        // Dismissal runs even when no profile is selected, so the dialog closes without adding
        // anything.
        onDismissRequest.invoke()
    }
}
