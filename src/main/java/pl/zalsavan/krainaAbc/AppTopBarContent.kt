/*
 * Draws the top app bar, whose search action opens the held modal bottom sheet.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.AppTopAppBar

@OptIn(ExperimentalMaterialApi::class)
internal class AppTopBarContent(
    private val appState: AppState,
    private val modalState: ModalBottomSheetState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppTopAppBar(
            appState = appState,
            onSearchClick = remember(appState, modalState) {
                {
                    // show() suspends, so it runs in the app state's coroutine scope instead of
                    // blocking the click handler.
                    appState.coroutineScope.launch {
                        modalState.show()
                    }
                }
            }
        )
    }
}
