/*
 * Draws one profile choice as a selectable button preceded by a small gap.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.data.profiles.model.Profile
import pl.zalsavan.krainaAbc.presentation.screens.profile.add.SelectableButton

@Composable
internal fun SelectableProfileItem(
    profile: Profile,
    selectedProfileId: String?,
    contentPadding: PaddingValues,
    onProfileClick: (Profile) -> Unit,
) {
    // An 8dp gap comes before every button, including the first.
    Spacer(Modifier.size(8.dp))

    // The button is marked selected when profile.id equals selectedProfileId, and a click passes
    // the whole Profile to the callback.
    SelectableButton(
        text = profile.name,
        isSelected = profile.id == selectedProfileId,
        onClick = { onProfileClick(profile) },
        contentPadding = contentPadding,
    )
}
