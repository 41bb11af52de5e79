package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.Composer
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
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when the composer allows it and the changed flags match; otherwise TvScreen
        // is composed with the current state values.
        if ((changed and 0xb == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A new selector is built on each pass; it only forwards clicks to the view model.
            TvScreen(
                appState,
                stationsState.value,
                selectedStationState.value,
                occurrencesState.value,
                LiveTvStationSelector(tvViewModel),
                playbackViewModel,
                categoryUiModel,
                composer,
                dirty and 0xe or 0x41040,
                0,
            )
        }
    }
}
