package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.DialogState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.login.AuthViewModel
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.PolicyDialog
import pl.zalsavan.krainaAbc.presentation.screens.splash.SplashScreen
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

/**
 * Consent splash destination. The app bar is hidden and orientation is left free, so the splash
 * follows the device rotation.
 */
internal class ConsentSplashContent(
    private val appState: AppState,
    private val authViewModel: AuthViewModel,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(backStackEntry)
        appState.appBarState.backIconVisible = false
        appState.appBarState.visible = false
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

        val consentVM = hiltViewModel<ConsentViewModel>()
        // The remembered dialog flag starts closed and is shared by PolicyDialog and
        // the splash action, so the dismiss action can drive the dialog's visibility.
        val showPolicyDialogState = remember { DialogState(false) }
        // The state itself is handed on so the actions read the current login status when they run
        val isLoggedIn = authViewModel.isLoggedIn.collectAsStateLifecycleAware()

        PolicyDialog(
            state = showPolicyDialogState,
            onDismissRequest = { onConsentAccept(consentVM, appState, isLoggedIn) },
        )

        SplashScreen(
            action = { onConsentClick(consentVM, showPolicyDialogState, appState, isLoggedIn) },
        )
    }
}
