package pl.zalsavan.krainaAbc.presentation.screens.player.live

import androidx.compose.runtime.Composable

import pl.zalsavan.krainaAbc.data.main.source.remote.service.ShowMore

@Composable
fun ShowMoreButton(
    showMore: ShowMore
) {
    // Forwards the url and title to ShowFullEpgButton, in that order; without a url there is
    // nothing to open, so no button.
    ShowFullEpgButton(showMore.url ?: return, showMore.title)
}
