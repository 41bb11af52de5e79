/*
 * Wraps a Compose mutable state flag for dialog visibility, so composables that read isVisible
 * recompose when show or hide changes it.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.mutableStateOf

class DialogState(isVisible: Boolean = false) {
    private val isVisibleState = mutableStateOf(isVisible)

    var isVisible: Boolean
        get() = isVisibleState.value
        set(value) {
            isVisibleState.value = value
        }

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}
