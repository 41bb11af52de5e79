/*
 * These composable lambdas are stored as top-level values. The first three nest: invoking
 * mainActivityLambda3 runs AppTheme around FullScreenHandleableApp, which in turn wraps
 * AppContent.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import pl.zalsavan.krainaAbc.presentation.screens.parentpanel.ParentPanelOpinionsScreen
import pl.zalsavan.krainaAbc.presentation.theme.AppTheme

val mainActivityLambda1: @Composable () -> Unit = {
    AppContent()
}

val mainActivityLambda2: @Composable () -> Unit = {
    FullScreenHandleableApp(mainActivityLambda1)
}

val mainActivityLambda3: @Composable () -> Unit = {
    AppTheme(mainActivityLambda2)
}

/**
 * The back-stack entry goes to LogNavBackstackEntryEffect first, and ParentPanelOpinionsScreen is
 * composed after it.
 */
val mainActivityLambda4: @Composable (NavBackStackEntry) -> Unit = { entry ->
    LogNavBackstackEntryEffect(entry)
    ParentPanelOpinionsScreen()
}
