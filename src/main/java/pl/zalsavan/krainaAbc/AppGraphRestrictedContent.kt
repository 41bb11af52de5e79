/*
 * Applies the bar and orientation setup shared by restricted screens: the app bar is shown without
 * a back icon, and portrait is locked. It draws nothing itself.
 */
package pl.zalsavan.krainaAbc

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.presentation.components.setOrientation

@Composable
fun RestrictedContent(appState: AppState) {
    appState.appBarState.backIconVisible = false
    appState.appBarState.visible = true
    setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
}
