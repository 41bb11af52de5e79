/*
 * Composable lambda object that shows one avatar's image from its url through
 * ProfileAvatarImageView, padded 8 dp on every side.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfileAvatarImageView

/**
 * Holds one avatar, so each instance always renders that same image.
 */
internal class AvatarImageContent(
    private val avatar: Avatar,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProfileAvatarImageView(
            modifier = Modifier.padding(8.dp),
            url = avatar.url,
        )
    }
}
