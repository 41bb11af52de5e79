/*
 * Compose disposable-effect body that starts station tracking in scope and cancels it when the
 * effect leaves composition.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

private class StationTrackingEffect(
    private val scope: CoroutineScope,
    private val id: Int?,
    private val model: ActivityTrackingViewModel,
    private val owner: LifecycleOwner,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposable: DisposableEffectScope): DisposableEffectResult {
        val job = scope.launch {
            // A null id ends the coroutine at once, so no tracking runs and disposal only cancels
            // a finished job.
            val id = id ?: return@launch
            // flowWithLifecycle collects only while owner is at least STARTED and restarts the
            // upstream each time it returns there, while catch swallows any error so the flow
            // simply ends.
            model.startTrackingStation(id)
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .catch { }
                .collect()
        }
        return disposable.onDispose { job.cancel() }
    }
}
