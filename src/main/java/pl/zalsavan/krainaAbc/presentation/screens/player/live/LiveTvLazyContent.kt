/*
 * Builds the rows of the live TV lazy list. The category row and the player are always emitted
 * first. Outside full screen, the builder then adds the station strip, a schedule header, one row
 * per occurrence and an optional show-more row. All other values are fixed when the object is
 * constructed; only the full-screen flag is read from its State when the builder runs.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import pl.zalsavan.krainaAbc.data.main.source.remote.service.Occurrences
import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel

internal class LiveTvLazyContent(
    private val stations: List<Station>,
    private val occurrences: Occurrences?,
    private val selectedStation: Station?,
    private val isFullScreenState: State<Boolean>,
    private val category: CategoryUiModel,
    private val dirty: Int,
    private val playbackViewModel: BasePlaybackViewModel,
    private val onStationClick: (Station) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        scope: LazyListScope,
    ) {
        scope.item {
            CategoryVisibility(isFullScreenState, category)
        }
        scope.item {
            StationPlayer(selectedStation, playbackViewModel, isFullScreenState)
        }
        // Station list and schedule are hidden while the player is full screen
        if (!isFullScreenState.value) {
            if (!stations.isEmpty()) {
                // The key is the station list itself, so the row's identity follows list equality,
                // and a list with different contents counts as a new item.
                scope.item(key = stations) {
                    StationsItem(stations, onStationClick, selectedStation)
                }
            }
            // The schedule needs both occurrences and a selected station; if either is null, no
            // header, program rows or show-more row are emitted.
            if (occurrences != null && selectedStation != null) {
                scope.item {
                    LiveTvOccurrencesHeader()
                }
                val occurrencesItems = occurrences.items
                scope.items(
                    count = occurrencesItems.size,
                    key = { index -> OccurrenceIdKey(occurrencesItems[index]) },
                    contentType = { null },
                    itemContent = { index ->
                        ProgramItem(occurrencesItems, index)
                    },
                )
                val showMore = occurrences.showMore
                // The show-more row appears only when showMore exists and its url is non-null.
                if (showMore?.url != null) {
                    scope.item {
                        ShowMoreItem(showMore)
                    }
                }
            }
        }
    }
}
