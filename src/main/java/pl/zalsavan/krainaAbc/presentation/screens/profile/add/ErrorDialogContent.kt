/*
 * Composable content for an AnimatedVisibility scope that shows an ErrorDialog for the current
 * network error and clears the view model's errors on dismiss.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.presentation.components.ErrorDialog

private class ErrorDialogContent(
    private val error: State<AppError.Network?>,
    private val viewModel: AddEditProfileViewModel,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Reads the State during composition, so a new error value recomposes this dialog; a null
        // error falls back to the default error string.
        val networkError = error.value
        ErrorDialog(
            message = networkError?.message ?: stringResource(R.string.message_default_error),
            onDismissRequest = ClearErrorsAction(viewModel),
        )
    }
}
