/*
 * Turns FavEvents into the visibility flag of an info dialog, as a suspending callback.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import androidx.compose.runtime.MutableState

class FavEventsDialogHandler(
    private val favinfoDialogState: MutableState<Boolean>
) : suspend (FavEvents) -> Unit {
    override suspend fun invoke(event: FavEvents) {
        // Added shows the dialog and Removed hides it; any other event leaves the flag unchanged.
        when (event) {
            is FavEvents.Added -> favinfoDialogState.value = true
            is FavEvents.Removed -> favinfoDialogState.value = false
            else -> Unit
        }
    }
}
