/*
 * Adds one round, clickable grid cell per avatar to a lazy grid and highlights the cell whose id
 * matches the shared selected-avatar state. Clicking a cell writes that avatar into the state, so
 * the cells recompose and the highlight moves to the new choice.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.theme.AppColors

@OptIn(ExperimentalMaterialApi::class)
internal class AvatarGridItems(
    private val avatarItems: List<Avatar>,
    private val selectedAvatar: ValidableState<Avatar?, String?>,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        with(scope) {
            // Items are keyed by avatar id, so each cell's remembered and animated state stays
            // with its avatar when the list changes.
            items(
                items = avatarItems,
                key = { it.id },
            ) { avatar ->
                val selected = remember(selectedAvatar.value) { avatar.id == selectedAvatar.value?.id }
                // Fades the border between blueGreen and transparent instead of switching at once.
                val color by animateColorAsState(if (selected) AppColors.blueGreen else Color.Transparent)
                val border = BorderStroke(2.dp, color)
                // Remembered per state and avatar, so each cell keeps the same click lambda across
                // recompositions.
                val onClick = remember(selectedAvatar, avatar) { { selectedAvatar.value = avatar } }
                Surface(
                    onClick = onClick,
                    shape = CircleShape,
                    border = border,
                ) { AvatarImageContent(avatar)() }
            }
        }
    }
}
