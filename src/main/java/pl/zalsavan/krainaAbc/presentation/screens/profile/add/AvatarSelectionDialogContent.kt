/*
 * Composes the avatar selection, then LoadingScreen with isLoading, then an error dialog when a
 * network error is present. Dismissing the dialog clears the errors held by the avatars resource
 * state.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Avatar
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.components.LoadingScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.ValidableState
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.ResourceState

internal class AvatarSelectionDialogContent(
    private val showAvatarChooser: MutableState<Boolean>,
    private val avatarItems: List<Avatar>,
    private val selectedAvatar: ValidableState<Avatar?, String?>,
    private val isLoading: Boolean,
    private val error: AppError.Network?,
    private val avatars: ResourceState<AppError.Network, List<Avatar>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AvatarSelection(
            showAvatarChooser = showAvatarChooser,
            avatarItems = avatarItems,
            selectedAvatar = selectedAvatar,
        )

        LoadingScreen(isLoading)
        if (error != null) {
            // The dismiss lambda is remembered per resource state, so recomposition reuses it. The
            // error shown comes from the error parameter and is not read from avatars.
            ErrorDialog(
                error = error,
                onDismissRequest = remember(avatars) { { avatars.clearErrors() } },
            )
        }
    }
}
