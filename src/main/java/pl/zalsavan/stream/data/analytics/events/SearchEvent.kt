/*
 * Reports a "search" event; the query is sent unchanged under "search_term", the one key the
 * definition declares.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

class SearchEvent(
    val query: String,
) : Event("search") {
    override fun getEventDefinition() = setOf("search_term")

    override fun buildParametersMap() = mapOf(
        "search_term" to query,
    )
}
