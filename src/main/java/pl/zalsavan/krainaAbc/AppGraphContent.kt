/*
 * Renders the add-profile graph after making the app bar and its back icon visible and setting
 * portrait orientation.
 */
package pl.zalsavan.krainaAbc

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation

internal class AppGraphContent(
    private val appState: AppState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // These writes happen during composition, so they repeat on every recomposition of this
        // lambda.
        appState.appBarState.backIconVisible = true
        appState.appBarState.visible = true
        setOrientation(Configuration.ORIENTATION_PORTRAIT)
        AddProfileGraph()
    }
}
