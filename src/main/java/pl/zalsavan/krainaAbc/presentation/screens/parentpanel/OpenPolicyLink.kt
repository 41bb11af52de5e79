/*
 * A Function0 that, on each call, asks the injected Compose UriHandler to open the fixed policy
 * address.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.ui.platform.UriHandler

internal class OpenPolicyLink(private val urlOpener: UriHandler) : Function0<Unit> {
  override fun invoke() {
    urlOpener.openUri(uri = "https://kids-app.example/polityka")
  }
}
