/*
 * Shows a game page in a full-screen web view and limits how long it can be played. GameScreen
 * registers tracking for the game's id, runs the time-limit effect and loads the view model's URL
 * with a basic-auth header added to the request. ExtendTimeEffect watches the tracking view
 * model's remaining time and opens the extend-time dialog once when it falls to fifteen minutes or
 * less, and again when it reaches zero. Dismissing that dialog goes to categories with the back
 * stack cleared, while a round close button over the page's top-left corner only navigates up.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import pl.zalsavan.krainaAbc.LocalAppState
import pl.zalsavan.krainaAbc.R
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.di.BasicAuthAbc
import pl.zalsavan.krainaAbc.navigation.AppDestinations
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.theme.AppColors
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun GameScreen(
    appState: AppState = LocalAppState.current,
    gameViewModel: GameViewModel = hiltViewModel(),
    activityTrackingViewModel: ActivityTrackingViewModel = hiltViewModel()
) {
    with(activityTrackingViewModel) {
        // Called inside with(...) because GameTrackingEffect takes the tracking view model as its
        // receiver.
        GameTrackingEffect(id = gameViewModel.id)
    }

    ExtendTimeEffect(appState, activityTrackingViewModel)

    GameWebview(
        appState = appState,
        webViewState = rememberWebViewState(
            url = gameViewModel.url,
            additionalHttpHeaders = mapOf(BasicAuthAbc.header to BasicAuthAbc.value)
        )
    )
}

@Composable
private fun ExtendTimeEffect(appState: AppState, activityTrackingViewModel: ActivityTrackingViewModel) {
    // Visibility is only remembered, not saved, so after the screen is recreated the dialog shows
    // again only if the effect sets it again.
    val extendTimeDialogState = remember { DialogState(false) }

    ExpandTimeDialog(
        dialogState = extendTimeDialogState,
        onDismissRequest = {
            appState.navigator.navigateTo(AppDestinations.Categories) {
                // popUpTo(0) clears the existing back stack, so Back cannot return to this game
                // after dismissal.
                popUpTo(0)
            }
        }
    )

    val remainingTime by activityTrackingViewModel.remainingTime.collectAsStateLifecycleAware()
    // Saved across recreation so the fifteen-minute reminder is shown only once for this screen,
    // even after a configuration change.
    val wasShownRunningPlayTimeReminder = rememberSaveable { mutableStateOf(false) }

    // Keyed on crossing fifteen minutes, crossing zero and the reminder flag rather than on
    // remainingTime itself, so the effect restarts at those points and not on every tick.
    LaunchedEffect(remainingTime <= 15.minutes, remainingTime <= Duration.ZERO, wasShownRunningPlayTimeReminder.value) {
        // With 14 minutes left and the flag false, the flag is set and the dialog opens. The flag
        // change restarts the effect, which then skips this branch and, as 14 minutes is above
        // zero, does nothing. When time reaches zero, the zero key flips and the second check
        // opens the dialog again.
        if (!wasShownRunningPlayTimeReminder.value) {
            if (remainingTime <= 15.minutes) {
                wasShownRunningPlayTimeReminder.value = true
                extendTimeDialogState.isVisible = true
                return@LaunchedEffect
            }
        }

        if (remainingTime <= Duration.ZERO) {
            extendTimeDialogState.isVisible = true
        }
    }
}

@Composable
private fun GameWebview(appState: AppState = LocalAppState.current, webViewState: WebViewState) {
    Surface(Modifier.fillMaxSize()) {
        Box(contentAlignment = Alignment.TopStart) {
            FixedWebView(
                state = webViewState,
                onCreated = { it.settings.javaScriptEnabled = true }
            )
            Surface(
                Modifier.padding(start = 36.dp, top = 28.dp),
                shape = CircleShape,
                color = Color.Transparent
            ) {
                val buttonSize = 40.dp
                Surface(
                    modifier = Modifier
                        .size(buttonSize)
                        .align(Alignment.TopStart)
                        .clickable { appState.navigator.navigateUp() },
                    color = Color.White
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        tint = AppColors.blue,
                        modifier = Modifier.padding(buttonSize * 0.25f)
                    )
                }
            }
        }
    }
}
