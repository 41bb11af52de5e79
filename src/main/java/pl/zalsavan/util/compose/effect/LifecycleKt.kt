package pl.zalsavan.util.compose.effect

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import pl.zalsavan.util.compose.observeAsState
import pl.zalsavan.util.rememberActivity

/**
 * An effect which performs some action when the current lifecycle's state changes.
 *
 * This is a composable implementation of the [LifecycleEventObserver]. The [onEvent] lambda is run in a [LaunchedEffect].
 *
 * @param owner Lifecycle owner, default is the current [LocalLifecycleOwner]
 * @param onEvent action to perform given a [Lifecycle.Event]
 */
@Composable
fun OnLifecycleEvent(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: suspend CoroutineScope.(LifecycleOwner, Lifecycle.Event) -> Unit
) {
    // The owner's lifecycle is read as state here, so each new event recomposes the caller and
    // gives the effect below a new key.
    val lifecycleState = owner.lifecycle.observeAsState()
    // A new event cancels the running block and starts another one. So a suspending onEvent may be
    // cut short by the next event. A new onEvent instance also restarts the effect, which runs it
    // again with the same event.
    LaunchedEffect(lifecycleState.value, onEvent) {
        // The event is read when the block starts, so each run sees the event that caused it.
        onEvent(owner, lifecycleState.value)
    }
}

/**
 * An effect which performs given action when current lifecycle's state changes to a given [event].
 *
 * @param event Lifecycle [Lifecycle.Event] that triggers the [onEvent] action
 * @param onEvent action to perform. The [LifecycleOwner] is the current lifecycle.
 */
@Composable
fun OnLifecycleEvent(
    event: Lifecycle.Event,
    onEvent: suspend CoroutineScope.(LifecycleOwner) -> Unit
) = OnLifecycleEvent { owner, currentEvent -> if (currentEvent == event) onEvent(owner) }

/**
 * An effect which performs given action when current lifecycle reaches [Lifecycle.Event.ON_STOP].
 *
 * This is a convenience implementation of [OnLifecycleEvent] for [Lifecycle.Event.ON_STOP].
 *
 * @param onEvent action to perform. The [LifecycleOwner] is the current lifecycle.
 */
@Composable
fun OnStop(onEvent: suspend CoroutineScope.(LifecycleOwner) -> Unit) =
    OnLifecycleEvent(Lifecycle.Event.ON_STOP, onEvent)

/**
 * An effect which performs given action when current lifecycle reaches [Lifecycle.Event.ON_START].
 *
 * This is a convenience implementation of [OnLifecycleEvent] for [Lifecycle.Event.ON_START].
 *
 * @param onEvent action to perform. The [LifecycleOwner] is the current lifecycle.
 */
@Composable
fun OnStart(onEvent: suspend CoroutineScope.(LifecycleOwner) -> Unit) =
    OnLifecycleEvent(Lifecycle.Event.ON_START, onEvent)

/**
 * An effect which performs given action when current lifecycle reaches [Lifecycle.Event.ON_PAUSE].
 *
 * This is a convenience implementation of [OnLifecycleEvent] for [Lifecycle.Event.ON_PAUSE].
 *
 * @param onEvent action to perform. The [LifecycleOwner] is the current lifecycle.
 */
@Composable
fun OnPause(onEvent: suspend CoroutineScope.(LifecycleOwner) -> Unit) =
    OnLifecycleEvent(Lifecycle.Event.ON_PAUSE, onEvent)

/**
 * An effect which performs given action when current lifecycle reaches [Lifecycle.Event.ON_RESUME].
 *
 * This is a convenience implementation of [OnLifecycleEvent] for [Lifecycle.Event.ON_RESUME].
 *
 * @param onEvent action to perform. The [LifecycleOwner] is the current lifecycle.
 */
@Composable
fun OnResume(onEvent: suspend CoroutineScope.(LifecycleOwner) -> Unit) =
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME, onEvent)

/**
 * An effect which performs given action when current lifecycle reaches [Lifecycle.Event.ON_DESTROY].
 *
 * This is a convenience implementation of [OnLifecycleEvent] for [Lifecycle.Event.ON_DESTROY].
 *
 * @param onEvent action to perform. The [LifecycleOwner] is the current lifecycle.
 */
@Composable
fun OnDestroy(onEvent: suspend CoroutineScope.(LifecycleOwner) -> Unit) =
    OnLifecycleEvent(Lifecycle.Event.ON_DESTROY, onEvent)

/**
 * A composable function that remembers a derived state from the current activity.
 *
 * @param owner Lifecycle owner, default is the current [LocalLifecycleOwner]
 * @param calculation A function that takes an [Activity] and returns a value of type [T].
 * @return A [State] containing the value of type [T] that is calculated from the current activity.
 *
 * @see remember
 * @see derivedStateOf
 */
@Composable
fun <T> rememberActivityDerivedState(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    calculation: (Activity) -> T
): State<T> {
    // Activity getters such as isFinishing are not snapshot state, so derivedStateOf alone would
    // never see them change. This lifecycle state is used only as a key below, to force
    // recalculation on each lifecycle event.
    val lifecycleState = owner.lifecycle.observeAsState()
    val activityState = rememberActivity()
    // A new derived state is built whenever the activity or the lifecycle event changes. The
    // returned State object therefore changes identity too.
    return remember(activityState.value, lifecycleState.value) {
        derivedStateOf {
            // Only reads of snapshot state are tracked here. The activity state is one such read;
            // the value calculation returns from the activity is not tracked.
            calculation(activityState.value)
        }
    }
}

/**
 * Remembers whether the current activity is finishing.
 *
 * @return A [State] holding [Activity.isFinishing] of the current activity.
 */
@Composable
fun rememberIsFinishing() = rememberActivityDerivedState { it.isFinishing }

/**
 * Remembers whether the current activity is changing configurations.
 *
 * @return A [State] holding [Activity.isChangingConfigurations] of the current activity.
 */
@Composable
fun rememberIsChangingConfigurations() = rememberActivityDerivedState { it.isChangingConfigurations }

/**
 * Remembers whether the current activity is immersive.
 *
 * @return A [State] holding [Activity.isImmersive] of the current activity.
 */
@Composable
fun rememberIsImmersive() = rememberActivityDerivedState { it.isImmersive }
