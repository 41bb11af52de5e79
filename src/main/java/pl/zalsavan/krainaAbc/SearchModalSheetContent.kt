/*
 * Fills the search bottom sheet while it is shown or opening; submitting runs appContentOnSearch
 * with the entered text, and dismissing hides the sheet, both in the app state's coroutine scope.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.launch
import pl.zalsavan.krainaAbc.app.AppState

@OptIn(ExperimentalMaterialApi::class)
internal class SearchModalSheetContent(
    private val modalState: ModalBottomSheetState,
    private val appState: AppState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // targetValue becomes Hidden as soon as hiding starts, so the content is removed when
        // closing begins and composed as soon as opening begins.
        if (modalState.targetValue != ModalBottomSheetValue.Hidden) {
            // Both callbacks are remembered per app state and sheet state, so the same instances
            // survive recompositions.
            SearchModalContent(
                onSearch = remember(appState, modalState) {
                    { searchText: String ->
                        appState.coroutineScope.launch {
                            appContentOnSearch(appState, modalState, searchText)
                        }
                    }
                },
                onDismiss = remember(appState, modalState) {
                    {
                        appState.coroutineScope.launch {
                            modalState.hide()
                        }
                    }
                }
            )
        }
    }
}
