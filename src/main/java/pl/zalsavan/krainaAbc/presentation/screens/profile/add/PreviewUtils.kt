/*
 * Wraps preview content in AppTheme under a chosen screen orientation, with landscape and
 * undefined as shortcuts into one shared helper.
 */
package pl.zalsavan.krainaAbc.presentation.screens.profile.add

import android.content.res.Configuration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

@Composable
fun PreviewLandscape(content: @Composable () -> Unit)
    = PreviewWithOrientation(orientation = Configuration.ORIENTATION_LANDSCAPE, content)

@Composable
fun PreviewNoOrientation(content: @Composable () -> Unit)
    = PreviewWithOrientation(orientation = Configuration.ORIENTATION_UNDEFINED, content)

@Composable
fun PreviewWithOrientation(
    orientation: Int,
    content: @Composable () -> Unit
) {
    val configuration = LocalConfiguration.current
    // The orientation is set on the same Configuration instance read from LocalConfiguration, not
    // on a copy, and is then provided again so the content sees it.
    configuration.orientation = orientation
    CompositionLocalProvider(LocalConfiguration provides configuration) {
        AppTheme {
            content()
        }
    }
}
