/*
 * Turns the view model's fav events for one item into the shared fav-info dialog state: true after
 * an add and false after a remove. The suspending invoke returns only when the flow completes or
 * the calling coroutine is cancelled, so it belongs in a long-lived effect.
 */
package pl.zalsavan.krainaAbc.presentation.screens.websites

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import pl.zalsavan.krainaAbc.presentation.screens.categories.category.DefaultCardItemUiModel
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavEvents
import pl.zalsavan.krainaAbc.presentation.screens.favList.FavsViewModel

private class FavInfoCollector(
    private val favsViewModel: FavsViewModel,
    private val item: DefaultCardItemUiModel,
    private val favinfoDialogState: MutableState<Boolean?>
) {

    suspend operator fun invoke(): Unit = favsViewModel.favEvents
        .filter { e -> e.itemId == item.id }
        .collectLatest { events ->
            when (events) {
                is FavEvents.Added -> {
                    favinfoDialogState.value = true
                }

                is FavEvents.Removed -> {
                    favinfoDialogState.value = false
                }
            }
        }
}
