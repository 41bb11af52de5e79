/*
 * Cold flow builders: one emits the given items in order, the other emits a fresh object forever
 * at a fixed period.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object Flows {
    fun <T> just(vararg items: T): Flow<T> = flow { items.forEach { emit(it) } }

    fun interval(duration: Duration, initialDelay: Duration = Duration.ZERO): Flow<Any> =
        flow {
            delay(initialDelay)
            // The first tick comes after initialDelay plus one full duration.
            delay(duration)
            while (true) {
                emit(Any())
                delay(duration)
            }
        }
}
