package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlin.random.Random

// Registers a random key with the refresher for each upstream value and clears it once that value
// has been transformed, or once the flow ends, fails or is cancelled.
fun <T, R> Flow<T>.applyRefresher(
    loadRequester: RequestRefresher,
    transform: suspend (T) -> R
) : Flow<R> {
    // Drawn once per call, so every value in this flow shares one key.
    val key = Random.nextInt()
    return this
        .onEach { loadRequester.add(key) }
        .map(transform)
        .onEach { loadRequester.remove(key) }
        .onCompletion { loadRequester.remove(key) }
}
