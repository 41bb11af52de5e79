/*
 * A no-argument callback that passes a fixed account-deletion address to the injected UriHandler
 * to open.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.ui.platform.UriHandler

class DeleteAccountAction(
    private val appUrlOpener: UriHandler,
) : () -> Unit {
    override fun invoke() {
        appUrlOpener.openUri("https://www.broadcaster.example/sess/user-2.0/account.php?action=delete")
    }
}
