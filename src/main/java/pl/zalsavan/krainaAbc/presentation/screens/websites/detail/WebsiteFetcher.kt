package pl.zalsavan.krainaAbc.presentation.screens.websites.detail

import arrow.core.continuations.EffectScope
import pl.zalsavan.krainaAbc.data.AppError
import pl.zalsavan.krainaAbc.domain.model.Website

// Looks up the first website of the listing and loads its full details; null when the listing is empty.
private suspend fun EffectScope<AppError.Network>.fetchFirstWebsite(
    viewModel: WebsiteDetailsViewModel,
    websiteId: Int,
): Website? {
    // bind() stops here with the Left on a network error, so a failed listing never reaches the
    // details call.
    val first =
        viewModel.apiService.getWebsites(websiteId).bind().items.firstOrNull()
            ?: return null
    // Details are fetched by the listed item's id.
    return viewModel.apiService.getWebsite(first.id).bind()
}
