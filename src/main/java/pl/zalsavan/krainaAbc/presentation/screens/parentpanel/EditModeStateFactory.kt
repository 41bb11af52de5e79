/*
 * Each call creates a new Compose MutableState<Boolean> starting at false, so callers never share
 * one.
 */
package pl.zalsavan.krainaAbc.presentation.screens.parentpanel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class EditModeStateFactory : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
