/*
 * Tracks work in progress as a set of keys and turns it into loading and refreshing flags, plus a
 * replayed trigger that starts or restarts loads. Callers mark work with add and remove, with
 * wrap, or through collectAsResource, and any key in the set means loading. refresh clears
 * firstRefresh and emits true, which restarts every refresher-driven pipeline with a forced load
 * and lets isRefreshing report loading from then on.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.Either
import com.hoc081098.flowext.ThrottleConfiguration
import com.hoc081098.flowext.throttleTime
import kotlin.random.Random
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import logcat.logcat

class RequestRefresher {
    /**
     * Stays true until refresh runs; while it is true, isRefreshing drops every loading value.
     */
    private var firstRefresh = true

    /**
     * Keys of pending work; because it is a set, adding the same key twice needs only one remove.
     */
    private val _isLoading = MutableStateFlow(emptySet<Any>())

    /**
     * Leading and trailing throttling over one second shows the first change at once and the last
     * one by the window's end, so brief flips in between are not reported.
     */
    fun isLoading() =
        _isLoading
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .throttleTime(1000.toDuration(DurationUnit.MILLISECONDS), ThrottleConfiguration.LEADING_AND_TRAILING)
            .onEach { logcat { "{${hashCode()}} isLoading=$it" } }

    // Refresh state is only reported once a manual refresh has been requested.
    fun isRefreshing() =
        isLoading()
            .filter { !firstRefresh }
            .onStart { emit(false) }
            .distinctUntilChanged()
            .onEach { logcat { "{${hashCode()}} isRefreshing=$it" } }

    /**
     * Replays one value, so each new collector first gets false before any refresh (a normal load)
     * and true after one (a forced load).
     */
    private val _retryLoadingTrigger = MutableSharedFlow<Boolean>(replay = 1).apply { tryEmit(false) }
    val loadEvents: SharedFlow<Boolean>
        get() = _retryLoadingTrigger.asSharedFlow()

    fun add(key: Any) =
        _isLoading.update {
            it + key
        }

    fun remove(key: Any) =
        _isLoading.update {
            it - key
        }

    suspend fun refresh() {
        firstRefresh = false
        _retryLoadingTrigger.emit(true)
    }

    /**
     * A random key marks the block as loading, and finally removes it even when the block throws
     * or is cancelled.
     */
    suspend inline fun <R> wrap(block: suspend () -> R): R =
        Random.nextInt().let {
            add(it)
            try {
                block()
            } finally {
                remove(it)
            }
        }

    inline fun <T, E, EITHER : Either<E, T>, F : Flow<EITHER>> collectAsResource(
        scope: CoroutineScope,
        withRefresher: Boolean = true,
        crossinline flow: (Boolean) -> F,
    ) = Resource<E, T>(this, scope).apply {
        // Without the refresher, the flow is built once with false and refresh triggers never
        // reach it.
        if (withRefresher) {
            val key = Random.nextInt()

            // transformLatest cancels the running flow when a new trigger arrives; the key is
            // added on each trigger and removed as items arrive.
            loadEvents
                .onEach { this@RequestRefresher.add(key) }
                .transformLatest { forceRefresh -> emitAll(flow(forceRefresh)) }
                .onEach { this@RequestRefresher.remove(key) }
                .onEach { wrap(it) }.launchIn(scope + Dispatchers.IO)
        } else flow(false).onEach { wrap(it) }.launchIn(scope + Dispatchers.IO)
    }
}
