/*
 * Binds a station to a click handler, giving a no-argument callback that passes that station.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import pl.zalsavan.krainaAbc.domain.model.Station

class StationClick(private val onStationClick: (Station) -> Unit, private val station: Station) :
    () -> Unit {
    override operator fun invoke() {
        onStationClick(station)
    }
}
