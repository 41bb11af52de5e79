/*
 * Starts game tracking as a Compose disposable effect. Inside the given scope it launches a
 * coroutine that asks the view model to track the game and collects the returned flow only while
 * the owner is at least STARTED. Disposing the effect cancels that coroutine.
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

internal class GameTrackingEffectLambda(
    private val coroutineScope: CoroutineScope,
    private val id: Int?,
    private val viewModel: ActivityTrackingViewModel,
    private val owner: LifecycleOwner,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val starterJob =
            coroutineScope.launch {
                // A null id ends the coroutine without tracking, but the cancel-on-dispose hook is
                // still registered.
                val gameId = id ?: return@launch

                viewModel
                    .startTrackingGame(gameId)
                    .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                    .collect()
            }

        return scope.onDispose { starterJob.cancel() }
    }
}
