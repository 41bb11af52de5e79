/*
 * Places the station list view as one lazy-list item, passing the stations, the click handler and
 * the current selection straight through.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import pl.zalsavan.krainaAbc.domain.model.Station

@Composable
fun LazyItemScope.StationsItem(
    stations: List<Station>,
    onStationClick: (Station) -> Unit,
    selectedStation: Station?
) {
    StationsView(
        stations = stations,
        onStationClick = onStationClick,
        selectedStation = selectedStation,
    )
}
