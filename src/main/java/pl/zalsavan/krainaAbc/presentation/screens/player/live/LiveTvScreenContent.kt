/*
 * Composable content for the live TV screen. It reads the current stations, selected station and
 * occurrences from their States and passes them to TvScreen, along with the app state, playback
 * view model and category. Station clicks reach the TV view model through a LiveTvStationSelector.
 * Because the States are read inside invoke, a change to any of them recomposes this content.
 */
package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import pl.zalsavan.krainaAbc.app.AppState
import pl.zalsavan.krainaAbc.data.main.source.remote.service.Occurrences
import pl.zalsavan.krainaAbc.domain.model.Station
import pl.zalsavan.krainaAbc.presentation.screens.categories.list.CategoryUiModel
import pl.zalsavan.krainaAbc.presentation.screens.player.live.video.BasePlaybackViewModel
import pl.zalsavan.krainaAbc.presentation.screens.tv.TvViewModel

internal class LiveTvScreenContent(
    private val appState: AppState,
    private val playbackViewModel: BasePlaybackViewModel,
    private val categoryUiModel: CategoryUiModel,
    private val dirty: Int,
    private val stationsState: State<List<Station>>,
    private val selectedStationState: State<Station?>,
    private val occurrencesState: State<Occurrences?>,
    private val tvViewModel: TvViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TvScreen(
            appState,
            stationsState.value,
            selectedStationState.value,
            occurrencesState.value,
            LiveTvStationSelector(tvViewModel),
            playbackViewModel,
            categoryUiModel,
        )
    }
}
