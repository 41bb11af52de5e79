/*
 * Once a station is selected, animates the list to index 1; with none selected it does nothing.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.lazy.LazyListState

import pl.zalsavan.krainaAbc.domain.model.Station

suspend fun scrollToSelectedStation(
    selectedStation: Station?,
    listState: LazyListState
) {
    if (selectedStation !== null) {
        listState.animateScrollToItem(1)
    }
}
