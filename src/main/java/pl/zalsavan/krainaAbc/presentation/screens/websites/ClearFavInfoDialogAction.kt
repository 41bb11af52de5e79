/*
 * Resets the shared fav-info dialog state to null, clearing the true or false that
 * FavInfoCollector sets.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.runtime.MutableState

private class ClearFavInfoDialogAction(
    private val favinfoDialogState: MutableState<Boolean?>
) : () -> Unit {

    override fun invoke() {
        favinfoDialogState.value = null
    }
}
