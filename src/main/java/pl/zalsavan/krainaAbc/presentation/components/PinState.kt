/*
 * Holds a PIN entry as Compose state, capped at letterCount characters. Readers observe pin, while
 * addLetter, removeLetter and clear change it.
 */
package pl.zalsavan.krainaAbc.presentation.components

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlin.math.min

class PinState(val letterCount: Int = 4) {
    private val pinState = mutableStateOf("")
    val pin: State<String> get() = pinState

    fun addLetter(letters: String) {
        val newState = pinState.value + letters
        // Extra input is cut off: with letterCount 4, "12" plus "345" becomes "1234".
        pinState.value = newState.substring(0, min(letterCount, newState.length))
    }

    fun removeLetter() {
        if (pinState.value.isEmpty()) return
        pinState.value = pinState.value.substring(0, pinState.value.length - 1)
    }

    fun clear() {
        pinState.value = ""
    }
}
