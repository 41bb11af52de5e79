/*
 * Reads and changes screen orientation from composables. One function asks the hosting activity
 * for an orientation, and one writes the orientation of the current configuration. Two others
 * report landscape or portrait from the configuration.
 */
package pl.zalsavan.krainaAbc.presentation.components

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import pl.zalsavan.util.getActivity

@Composable
fun setOrientation(requestedOrientation: Int?) {
    val context = LocalContext.current

    // Keyed on context, so this runs again for a new context but not when only
    // requestedOrientation changes. A null value resets the activity to unspecified. Any other
    // value is written only when it differs from the current one.
    LaunchedEffect(context) {
        val activity = context.getActivity()
        val orientation = activity.requestedOrientation

        if (requestedOrientation == null || orientation != requestedOrientation) {
            activity.requestedOrientation = requestedOrientation
                ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}

/**
 * Overwrites the orientation of the current configuration.
 */
@Composable
fun setOrientation2(@ScreenOrientation orientation: Int) {
    val configuration = LocalConfiguration.current

    configuration.orientation = orientation
}

/**
 * True if the orientation is landscape.
 */
@Composable
fun isLandscape() = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * True if the orientation is portrait.
 */
@Composable
fun isPortrait(): Boolean {
    val configuration = LocalConfiguration.current
    // Recomputed only when a different configuration object is supplied.
    return remember(configuration) {
        configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
