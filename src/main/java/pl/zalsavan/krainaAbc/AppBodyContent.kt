/*
 * Body lambda that takes padding values and, on each call, renders AppGraph from the app state
 * held at construction.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.app.AppState

internal class AppBodyContent(
    private val appState: AppState
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        AppGraph(
            appState = appState
        )
    }

}
