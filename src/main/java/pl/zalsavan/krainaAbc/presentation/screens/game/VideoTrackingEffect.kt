/*
 * Compose disposable-effect body that starts video tracking for id only in video mode and cancels
 * it on disposal.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

private class VideoTrackingEffect(
    private val scope: CoroutineScope,
    private val id: Int?,
    private val isInVideoMode: Boolean,
    private val model: ActivityTrackingViewModel,
    private val owner: LifecycleOwner,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposable: DisposableEffectScope): DisposableEffectResult {
        val job = scope.launch {
            // A null id, or isInVideoMode being false, ends the coroutine before
            // startTrackingVideo is called.
            val id = id ?: return@launch
            if (!isInVideoMode) return@launch
            // Collection pauses below STARTED and restarts the upstream when the owner is started
            // again; with no catch here, an error from the flow ends this job within scope.
            model.startTrackingVideo(id)
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .collect()
        }
        return disposable.onDispose { job.cancel() }
    }
}
