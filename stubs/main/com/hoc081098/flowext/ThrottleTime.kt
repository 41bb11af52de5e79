// Stand-in for FlowExt (io.github.hoc081098), which the registry doesn't serve: time throttling of a Flow.
package com.hoc081098.flowext

import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class ThrottleConfiguration { LEADING, TRAILING, LEADING_AND_TRAILING }

/**
 * A value arriving while no window is open opens a window of [duration]; values arriving inside
 * it are held back. Leading: the value opening a window is emitted at once. Trailing: the latest
 * value held back is emitted when the window ends, and opens the next window.
 */
fun <T> Flow<T>.throttleTime(
    duration: Duration,
    throttleConfiguration: ThrottleConfiguration = ThrottleConfiguration.LEADING,
): Flow<T> = channelFlow {
    val leading = throttleConfiguration != ThrottleConfiguration.TRAILING
    val trailing = throttleConfiguration != ThrottleConfiguration.LEADING
    val lock = Mutex()
    var window: Job? = null
    var pending: Any? = NONE

    fun openWindow() {
        window = launch {
            delay(duration)
            lock.withLock {
                window = null
                val held = pending
                pending = NONE
                if (trailing && held !== NONE) {
                    @Suppress("UNCHECKED_CAST")
                    send(held as T)
                    openWindow()
                }
            }
        }
    }

    collect { value ->
        lock.withLock {
            when {
                window != null -> pending = value
                leading -> send(value).also { openWindow() }
                else -> pending = value.also { openWindow() }
            }
        }
    }
    lock.withLock {
        window?.cancel()
        val held = pending
        @Suppress("UNCHECKED_CAST")
        if (trailing && held !== NONE) send(held as T)
    }
}

private object NONE
