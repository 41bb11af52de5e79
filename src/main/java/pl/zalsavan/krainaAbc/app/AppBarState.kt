/*
 * Groups the app bar's height, visibility and back-icon flags as Compose state, so that writes
 * recompose their readers, alongside its scroll state.
 */
package pl.zalsavan.krainaAbc.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

class AppBarState(height: Dp, isVisible: Boolean, isBackIconVisible: Boolean, val scrollState: AppBarScrollState) {

    var visible by mutableStateOf(isVisible)
    var backIconVisible by mutableStateOf(isBackIconVisible)
    var height by mutableStateOf(height)
}
