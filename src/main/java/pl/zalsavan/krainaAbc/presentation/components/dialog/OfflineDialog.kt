/*
 * Shows an alert dialog whose confirm button calls onRetry. Dismiss requests are ignored, so it
 * stays until the caller stops composing it.
 */
package pl.zalsavan.krainaAbc.presentation.components.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun OfflineDialog(
    onRetry: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = onRetry,
            ) {

            }
        }
    )
}
