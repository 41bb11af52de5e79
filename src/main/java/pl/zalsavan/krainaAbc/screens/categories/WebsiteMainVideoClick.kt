package pl.zalsavan.krainaAbc.screens.categories

import pl.zalsavan.krainaAbc.domain.model.Website

/**
 * Creates the main-video click handler; it does nothing when no child is selected.
 */
internal fun websiteMainVideoClick(
    selectedChild: Website?,
    onMainVidClick: (Website) -> Unit,
): () -> Unit = {
    selectedChild?.let { onMainVidClick(it) }
}
