/*
 * Supplies a website click handler that ignores the website it receives.
 */
package pl.zalsavan.krainaAbc.presentation.screens.search

import pl.zalsavan.krainaAbc.domain.model.BaseWebsite

@Suppress("FunctionName")
private fun NoOpWebsiteClick(): (BaseWebsite) -> Unit = {}
