/*
 * Gives composables a UriHandler backed by Chrome custom tabs, kept across recompositions and
 * rebuilt only when the Context changes; JvmName sets the Java facade class name.
 */
@file:JvmName("AppUrlOpenerWebviewScreenImplKt")

package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler

@Composable
fun rememberAppUrlOpener(
    context: Context = LocalContext.current
): UriHandler {
    val appUrlOpener = remember(context) { AppUrlOpenerChromeTabsImpl(context = context) }
    return appUrlOpener
}
