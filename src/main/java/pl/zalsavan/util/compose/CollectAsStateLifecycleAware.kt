/*
 * Adapts flows for Compose so that collection pauses while the lifecycle is below STARTED. It also
 * builds hot state and shared flows whose upstream is derived from their own subscriber count.
 * rememberFlow wraps a flow with flowWithLifecycle and caches the wrapper for each flow and owner
 * pair, and both collectAsStateLifecycleAware overloads collect through it. stateFlow and
 * sharedFlow hand the new flow's subscriptionCount to the block, then collect the block's result
 * into that flow in a coroutine of the given scope. flowWhileShared can be used inside the block
 * to gate an upstream by a SharingStarted strategy.
 */
package pl.zalsavan.util.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Keyed on both the flow and the owner, so recomposition reuses the same wrapper; without this,
 * each recomposition would build a new flow and collectAsState would restart collection.
 */
@Composable
fun <T> Flow<T>.rememberFlow(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Flow<T> =
    remember(this, lifecycleOwner) {
        // The upstream is cancelled when the lifecycle falls below STARTED and collected again
        // from scratch when it returns.
        flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.STARTED
        )
    }

/**
 * T : R lets the initial value be of a wider type, such as null with R = String? for a
 * Flow<String>.
 */
@Composable
fun <T : R, R> Flow<T>.collectAsStateLifecycleAware(
    initial: R,
    context: CoroutineContext = EmptyCoroutineContext
): State<R> = rememberFlow().collectAsState(initial, context)

/**
 * Seeds with the StateFlow's value at the time of the call, so the first frame shows real data
 * instead of a placeholder.
 */
@Composable
fun <T> StateFlow<T>.collectAsStateLifecycleAware(
    context: CoroutineContext = EmptyCoroutineContext
): State<T> = collectAsStateLifecycleAware(value, context)

inline fun <T> CoroutineScope.stateFlow(
    initialValue: T,
    crossinline block: StateFlow<Int>.() -> Flow<T>,
): StateFlow<T> = MutableStateFlow(initialValue).apply {
    // The mutable flow itself is the collector, so each value from the block becomes its value,
    // and equal consecutive values are conflated.
    subscriptionCount.block().launchIn(this@stateFlow, this)
}.asStateFlow()

inline fun <T> CoroutineScope.sharedFlow(
    replay: Int = 0,
    extraBufferCapacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    crossinline block: StateFlow<Int>.() -> Flow<T>
): SharedFlow<T> =
    MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow)
        .apply {
            // With replay 0 and no subscribers, values emitted here are dropped.
            subscriptionCount.block().launchIn(this@sharedFlow, this)
        }.asSharedFlow()

// Collects this flow into the given collector in a new coroutine of the scope.
fun <T> Flow<T>.launchIn(scope: CoroutineScope, collector: FlowCollector<T>): Job =
    scope.launch { this@launchIn.collect(collector) }

// Emits the upstream flow only while the sharing strategy issues START.
inline fun <T> Flow<T>.flowWhileShared(
    subscriptionCount: StateFlow<Int>,
    started: SharingStarted
): Flow<T> = started.command(subscriptionCount)
    .distinctUntilChanged()
    .transformLatest { emitAll(if (it == SharingCommand.START) this@flowWhileShared else emptyFlow()) }
