/*
 * Navigation destination content for profiles, gated by RestrictedForSignedIn on the login flag
 * collected from AuthViewModel. Inside the gate it obtains a ProfilesViewModel, collects its
 * profiles state and wraps the result in AppSwipeRefresh, wiring that state's loading, refreshing
 * and error values plus its refresh and clearErrors actions. Once a list is present, a non-empty
 * one shows ChooseProfileScreen in landscape and an empty one AddFirstProfileScreen in portrait.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation
import pl.zalsavan.krainaAbc.presentation.screens.login.AuthViewModel
import pl.zalsavan.krainaAbc.presentation.screens.login.ChooseProfileScreen
import pl.zalsavan.krainaAbc.presentation.screens.login.ProfilesViewModel
import pl.zalsavan.krainaAbc.presentation.screens.profile.choose.AddFirstProfileScreen
import pl.zalsavan.krainaAbc.presentation.screens.websites.detail.AppSwipeRefresh
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

internal class RestrictedProfilesContent(
    private val authViewModel: AuthViewModel,
    private val appState: AppState,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        LogNavBackstackEntryEffect(backStackEntry)

        // Reading through the delegate recomposes this content when the login flag changes.
        val isLoggedIn by authViewModel.isLoggedIn.collectAsStateLifecycleAware()
        RestrictedForSignedIn(isLoggedIn) {
            appState.appBarState.visible = true
            // hiltViewModel scopes it to this back stack entry, so it survives the orientation
            // changes set below.
            val profilesViewModel = hiltViewModel<ProfilesViewModel>()
            val profiles = profilesViewModel.profiles.collectAsStateLifecycleAware()

            with(profiles) {
                // remember(this) keeps both lambdas stable across recompositions until the
                // profiles object changes.
                AppSwipeRefresh(
                    isLoading = isLoading,
                    isRefreshing = isRefreshing,
                    error = error,
                    onRefresh = remember(this) { { refresh() } },
                    onDismissRequest = remember(this) { { clearErrors() } },
                ) {
                    // A null value renders nothing inside the wrapper; an empty list is not null
                    // and takes the else branch.
                    value?.let { restrictedProfiles ->
                        when {
                            restrictedProfiles.isNotEmpty() -> {
                                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                appState.appBarState.backIconVisible = true
                                ChooseProfileScreen(model = profilesViewModel)
                            }

                            else -> {
                                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                appState.appBarState.backIconVisible = false
                                AddFirstProfileScreen()
                            }
                        }
                    }
                }
            }
        }
    }
}
