/*
 * Exposes a Lifecycle's latest event as Compose state. The observer is added when the effect
 * enters composition and removed on dispose or when the lifecycle instance changes. Each event
 * updates the state, which triggers recomposition of its readers.
 */
package pl.zalsavan.util.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event> {
    // ON_ANY is only a placeholder: addObserver replays events up to the current state right away.
    val state = remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the lifecycle, so a new lifecycle removes the old observer, while the remembered
    // state object is kept.
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event ->
            state.value = event
        }
        addObserver(observer)
        onDispose {
            removeObserver(observer)
        }
    }
    return state
}
