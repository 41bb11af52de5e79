/*
 * Bundles the navigation controller, navigator, coroutine scope and app bar state into one @Stable
 * holder.
 */
package pl.zalsavan.krainaAbc.app

import androidx.compose.runtime.Stable
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import pl.zalsavan.krainaAbc.navigation.Navigator

@Stable
data class AppState(
        val navController: NavHostController,
        val navigator: Navigator,
        val coroutineScope: CoroutineScope,
        val appBarState: AppBarState
)
