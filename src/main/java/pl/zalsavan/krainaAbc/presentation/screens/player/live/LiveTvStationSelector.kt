/*
 * Click handler that pushes the chosen station into the TV view model's selectedStation flow.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.presentation.screens.tv.TvViewModel

internal class LiveTvStationSelector(
    private val tvViewModel: TvViewModel,
) : Function1<Station, Unit> {
    override fun invoke(station: Station) {
        // tryEmit never suspends, so it can run from a plain callback; its Boolean result is not
        // checked.
        tvViewModel.selectedStation.tryEmit(station)
    }
}
