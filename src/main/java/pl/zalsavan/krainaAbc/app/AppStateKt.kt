/*
 * Composable factories build the app-wide state. The bar height is chosen by device type and
 * turned into a pixel scroll range. That range is wrapped with saved visibility flags into an
 * AppBarState. rememberAppState combines this with navigation and a coroutine scope into an
 * AppState that is rebuilt only when one of its key inputs changes.
 */
package pl.zalsavan.krainaAbc.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import pl.zalsavan.krainaAbc.isTablet
import pl.zalsavan.krainaAbc.navigation.Navigator

@Composable
fun rememberAppBarScrollState(maxValue: Dp): AppBarScrollState {
    val density = LocalDensity.current
    // The range runs from 0 to the height in pixels and starts at the maximum, so the bar starts
    // expanded; for example, 66.dp at density 2.0 gives 132f.
    return AppBarScrollState(maxValue = with(density) { maxValue.toPx() })
}

@Composable
fun rememberAppState(
        navController: NavHostController = rememberNavController(),
        coroutineScope: CoroutineScope = rememberCoroutineScope(),
        navigator: Navigator = remember { Navigator(navController) },
        windowSize: WindowSize
): AppState {
    val currentNavController by rememberUpdatedState(newValue = navController)
    val barHeight = if (isTablet()) 85.dp else 66.dp
    val barScrollState = rememberAppBarScrollState(barHeight)
    val barStartsVisible: Boolean = rememberSaveable { false }
    val barShowBackIcon: Boolean = rememberSaveable { false }
    // With no keys, this is created once per composition, so later values of barHeight or
    // barScrollState do not reach this instance.
    val appBarState = remember {
        AppBarState(barHeight, barStartsVisible, barShowBackIcon, barScrollState)
    }

    // windowSize is not stored, but as a key it still produces a new AppState whenever it changes.
    return remember(currentNavController, navigator, coroutineScope, windowSize, appBarState) {
        AppState(
                navController = currentNavController,
                navigator = navigator,
                coroutineScope = coroutineScope,
                appBarState = appBarState
        )
    }
}

/**
 * Whether this back stack entry's lifecycle is in the [Lifecycle.State.RESUMED] state.
 */
private fun NavBackStackEntry.lifecycleIsResumed(): Boolean =
        this.lifecycle.currentState == Lifecycle.State.RESUMED
