/*
 * Shows an eye icon that matches whether the password is hidden.
 */
package pl.zalsavan.krainaAbc.presentation.screens.login

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun VisibilityToggleIcon(hidePassword: MutableState<Boolean>) {
    // The open eye appears while the password is visible and the crossed-out eye while it is
    // hidden. The icon reads the state on each recomposition.
    Icon(
        if (!hidePassword.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
        contentDescription = "Password Visibility",
    )
}
