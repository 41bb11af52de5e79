/*
 * Shows the logo centred on the app background, then calls action after SPLASH_DURATION_MS. The
 * effect is keyed on Unit, so the wait starts once per entry into composition and is not restarted
 * by recomposition. rememberUpdatedState lets that single wait call the newest action rather than
 * the one from the first composition. If the screen leaves composition before the delay ends, the
 * coroutine is cancelled and action never runs.
 */
package pl.zalsavan.krainaAbc.presentation.screens.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.presentation.screens.login.AppBackground

/**
 * The wait in milliseconds: two seconds.
 */
private const val SPLASH_DURATION_MS = 2000L

/**
 * The logo on the app background; after a short while action runs once.
 */
@Composable
fun SplashScreen(action: () -> Unit) {
    val currentAction by rememberUpdatedState(action)
    LaunchedEffect(Unit) {
        delay(SPLASH_DURATION_MS)
        currentAction()
    }
    AppBackground {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(0.4f),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
