/*
 * A Function0 that, on each call, asks the injected Compose UriHandler to open the fixed terms
 * address.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.ui.platform.UriHandler

internal class OpenTermsLink(private val urlOpener: UriHandler) : Function0<Unit> {
  override fun invoke() {
    urlOpener.openUri(uri = "https://kids-app.example/regulamin")
  }
}
