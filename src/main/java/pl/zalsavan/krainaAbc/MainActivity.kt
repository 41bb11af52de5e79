package pl.zalsavan.krainaAbc

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import dagger.hilt.android.AndroidEntryPoint
import logcat.logcat
import pl.zalsavan.krainaAbc.app.rememberAppState
import pl.zalsavan.krainaAbc.app.rememberWindowSizeClass
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.rememberAppUrlOpener

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logcat { "MainActivity onCreate" }
        setContent {
            // The window size class comes from this activity, so layouts follow its current size.
            val appState = rememberAppState(
                windowSizeClass = rememberWindowSizeClass(activity = this)
            )
            val appUrlOpener = rememberAppUrlOpener()

            // Both locals wrap the theme so Main and GoogleVideoAd read this app state, and opened
            // links go through appUrlOpener instead of the default handler.
            CompositionLocalProvider(
                LocalAppState provides appState,
                LocalUriHandler provides appUrlOpener,
            ) {
                KrainaABCTheme {
                    Main()
                    GoogleVideoAd()
                }
            }
        }
    }
}
