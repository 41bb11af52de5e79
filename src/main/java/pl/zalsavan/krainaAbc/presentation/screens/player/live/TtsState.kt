/*
 * Holds one Compose-observable flag, starting false; composables that read initialized recompose
 * when it changes.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class TtsState {
    var initialized by mutableStateOf(false)
}
