/*
 * Draws the favourites list header as one lazy list item. It shows a 90dp row with a heart image
 * and the favourites caption, then a profile picker row only when isParentProfile is true, and a
 * closing gap. The picker is given the selected profile's id, and the callback receives the tapped
 * Profile.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.player.live.CategoryLogoText
import pl.zalsavan.krainaAbc.presentation.screens.profile.choose.AnimalImage

/**
 * Lazy list header item containing list's title and profile switching options (for a parent profile).
 */
@Composable
internal fun LazyItemScope.FavListHeaderItem(
    isParentProfile: Boolean,
    profiles: List<Profile>,
    selectedProfile: Profile?,
    onProfileClick: (Profile) -> Unit,
) {
    // Height is set before padding, so the 10dp vertical padding sits inside the 90dp and leaves
    // 70dp for the content (90 − 2 × 10).
    Row(
        modifier =
            Modifier
                .height(90.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fillMaxHeight makes the image fill the 70dp left inside the padded row.
        AnimalImage(
            modifier = Modifier.fillMaxHeight(),
            res = R.drawable.ic_heart_big,
        )
        Spacer(modifier = Modifier.size(12.dp))
        CategoryLogoText(text = stringResource(id = R.string.favourites))
    }

    // Profiles that are not parents see no picker, only the caption row and the trailing spacer.
    if (isParentProfile) {
        Spacer(modifier = Modifier.size(12.dp))

        // Selection is matched by id, so a null selectedProfile passes a null id down.
        SelectableProfileRow(
            profiles = profiles,
            selectedProfileId = selectedProfile?.id,
            onProfileClick = onProfileClick,
        )
    }

    // This gap is emitted in both branches, so the list content always starts 12dp below the
    // header.
    Spacer(modifier = Modifier.size(12.dp))
}
