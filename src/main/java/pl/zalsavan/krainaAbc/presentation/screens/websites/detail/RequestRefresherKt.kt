package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlin.random.Random

// Registers a random key with the refresher for each upstream value and clears it once the transformed flow emits.
fun <T, R> Flow<T>.applyRefresher(
    loadRequester: RequestRefresher,
    transform: Flow<T>.() -> Flow<R>
) : Flow<R> {
    // Drawn once per call, so every value in this flow shares one key. If transform drops a value,
    // its key is never removed.
    val key = Random.nextInt()
    return this
        .onEach { loadRequester.add(key) }
        .transform()
        .onEach { loadRequester.remove(key) }
}
