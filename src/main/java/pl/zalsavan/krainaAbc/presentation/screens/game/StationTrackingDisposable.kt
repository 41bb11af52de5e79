/*
 * Effect disposal result that cancels the wrapped job when Compose disposes the effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.game

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

internal class StationTrackingDisposable(
    private val job: Job,
) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}
