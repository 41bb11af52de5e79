package pl.zalsavan.krainaAbc.presentation.components

import android.os.SystemClock

/**
 * Creates a debounced version of the provided action that can be attached to click callbacks.
 * @param debounceMillis Optional debounce window in milliseconds, defaults to 300ms
 * @param action Callback executed when the returned function is invoked outside the debounce window
 */
inline fun <T> debouncedCallback(
    debounceMillis: Long = 300L,
    crossinline action: () -> T,
): () -> Unit {
    // The window starts at creation, so a call in that same millisecond is dropped.
    var nextAvailableTimestamp = SystemClock.elapsedRealtime()
    return {
        if (nextAvailableTimestamp < SystemClock.elapsedRealtime()) {
            // With the 300 ms default, a click at 1000 sets 1300, so clicks up to 1300 inclusive
            // are ignored.
            nextAvailableTimestamp = SystemClock.elapsedRealtime() + debounceMillis
            action()
        }
    }
}
