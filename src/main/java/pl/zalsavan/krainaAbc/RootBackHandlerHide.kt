/*
 * Suspending action that hides the held modal bottom sheet and returns once the hide() call
 * completes.
 */
package pl.zalsavan.krainaAbc

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class RootBackHandlerHide(
    private val modalState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        modalState.hide()
    }
}
