/*
 * Generic sign-in guard for a route. It logs the entry, collects login state from the auth view
 * model in a lifecycle-aware way, and hands that state and the caller's content to
 * RestrictedForSignedIn.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.presentation.screens.login.AuthViewModel
import pl.zalsavan.util.compose.collectAsStateLifecycleAware

@Composable
fun RestrictedEntry(
    authViewModel: AuthViewModel,
    navEntry: NavBackStackEntry,
    content: @Composable () -> Unit,
) {
    navEntry.LogNavBackstackEntryEffect()

    val signedIn by authViewModel.isLoggedIn.collectAsStateLifecycleAware()
    RestrictedForSignedIn(
        isSignedIn = signedIn,
        content = content,
    )

}
