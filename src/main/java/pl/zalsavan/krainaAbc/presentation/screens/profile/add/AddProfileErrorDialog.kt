/*
 * Shows the add-profile failure dialog, taking its text from a State holding the network error and
 * falling back to a default string resource when no message is available. Dismissal goes through
 * ClearAddProfileErrors on the Resource passed in.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.Resource

class AddProfileErrorDialog(
    private val addProfileError: State<AppError.Network?>,
    private val addProfileResult: Resource<AppError.Network, Any>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // A new ClearAddProfileErrors is built on every recomposition, and each one calls
        // clearErrors on the same Resource.
        ErrorDialog(
            onDismissRequest = ClearAddProfileErrors(addProfileResult),
            message =
                addProfileError.value?.message ?: stringResource(
                    R.string.message_default_error,
                ),
        )
    }
}
