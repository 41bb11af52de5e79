/*
 * Opens links in a Chrome custom tab as a UriHandler. Each url is forced to https and tagged with
 * platform and src query parameters. It is then launched with an extra-headers bundle that carries
 * an auth header chosen by host.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.ui.platform.UriHandler
import pl.zalsavan.krainaAbc.di.BasicAuthAbc
import pl.zalsavan.krainaAbc.di.BasicTvp

class AppUrlOpenerChromeTabsImpl(
    val context: Context
) : UriHandler {

    var mClient: CustomTabsClient? = null
    var mCustomTabsSession: CustomTabsSession? = null

    override fun openUri(url: String) {
        // appendQueryParameter adds rather than replaces, so a url with query a=1 leaves with
        // a=1&platform=android&src=krainaabc; an existing platform parameter would appear twice.
        val uri = Uri.parse(url).buildUpon()
            .scheme("https")
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("src", "krainaabc")
            .build()
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()

        // Prepare intent
        val headers = Bundle()

        // One header needs an exact host match and the other a suffix match; any other host gets
        // an empty bundle.
        if (uri.host == "www.zalsavan.pl") {
            headers.putString(BasicAuthAbc.header, BasicAuthAbc.value)
        } else if (uri.host?.endsWith(".broadcaster.example") == true) {
            headers.putString(BasicTvp.header, BasicTvp.value)
        }

        customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers)

        customTabsIntent.launchUrl(context, uri)
    }
}
