/*
 * Fills a lazy list with one avatar per profile. When invoked on a LazyListScope, it emits
 * items.size entries. Each entry looks up its profile by index and renders a ProfileAvatarView,
 * whose click passes that profile to onProfileClick.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.zalsavan.krainaAbc.data.profiles.model.Profile

internal class ProfileListScope(
    val profiles: List<Profile>,
    val maxWidth: Float,
    val onProfileClick: (Profile) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(listScope: LazyListScope) {
        val items = profiles
        val availableWidthDp = maxWidth
        val clickHandler = onProfileClick
        // All profile items share the same (null) content type.
        listScope.items(
            items.size,
            contentType = { index ->
                items[index]
                null
            },
        ) { index ->
            val profile = items[index]
            val availableWidth = availableWidthDp

            // Each avatar is capped at a fifth of maxWidth, so a maxWidth of 500 allows at most
            // 100 dp, with 16 dp padding at each side. A profile without an avatar passes a null
            // imageModel.
            ProfileAvatarView(
                Modifier
                    .padding(horizontal = 16.dp)
                    .widthIn(max = (availableWidth * 0.2f).dp),
                onClick = {
                    clickHandler(profile)
                },
                name = profile.name,
                imageModel = profile.avatar?.url,
            )
        }
    }
}
