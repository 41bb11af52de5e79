/*
 * Website click callback that ignores the clicked website entirely.
 */
package pl.zalsavan.krainaAbc.presentation.screens.favList

import pl.zalsavan.krainaAbc.domain.model.Website

object NoOpWebsiteClick : (Website) -> Unit {
    override fun invoke(website: Website) = Unit
}
