package pl.zalsavan.krainaAbc.app

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Size class of the activity's window width: under 600dp Compact, under 840dp Medium, otherwise
 * Expanded. Reading the configuration makes it follow rotation and window resizes.
 */
@Composable
fun rememberWindowSizeClass(activity: Activity): WindowSize {
    val widthDp = LocalConfiguration.current.screenWidthDp
    return remember(activity, widthDp) {
        when {
            widthDp < 600 -> WindowSize.Compact
            widthDp < 840 -> WindowSize.Medium
            else -> WindowSize.Expanded
        }
    }
}
