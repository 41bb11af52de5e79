package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import logcat.LogPriority
import logcat.logcat

/**
 * Stand-in for the video ad slot over the app: this build has no ad service, so it shows nothing
 * and only notes that once.
 */
@Composable
fun GoogleVideoAd() {
    LaunchedEffect(Unit) {
        logcat("GoogleVideoAd", LogPriority.INFO) { "no ad service in this build" }
    }
}
