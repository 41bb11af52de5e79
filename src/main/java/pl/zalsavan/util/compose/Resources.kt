package pl.zalsavan.util.compose

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * ReadOnlyComposable fits because the body only reads composition locals.
 */
@Composable
@ReadOnlyComposable
fun resources(): Resources {
    // Reading the configuration makes callers recompose when it changes.
    LocalConfiguration.current
    return LocalContext.current.resources
}
