// Stand-in for FlowExt (io.github.hoc081098), which the registry doesn't serve: retrying a Flow with growing delays.
package com.hoc081098.flowext

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.retryWhen

/**
 * On an upstream failure for which [predicate] (given the cause and the 0-based attempt) returns
 * true, waits and collects the upstream again. The wait starts at [initialDelay] and is multiplied
 * by [factor] after each retry, capped at [maxDelay].
 */
fun <T> Flow<T>.retryWhenWithExponentialBackoff(
    initialDelay: Duration,
    factor: Double,
    maxDelay: Duration = Duration.INFINITE,
    predicate: suspend FlowCollector<T>.(cause: Throwable, attempt: Long) -> Boolean,
): Flow<T> = retryWhen { cause, attempt ->
    predicate(cause, attempt).also { retry ->
        if (retry) delay((initialDelay * factor.pow(attempt)).coerceAtMost(maxDelay))
    }
}

private fun Double.pow(exponent: Long): Double = Math.pow(this, exponent.toDouble())
