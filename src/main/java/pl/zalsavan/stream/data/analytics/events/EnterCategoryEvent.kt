/*
 * Records a "navigation" event with one "section" parameter, named in both the declared key set
 * and the parameter map.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

class EnterCategoryEvent(
    private val section: String,
) : Event("navigation") {
    override fun getEventDefinition() = setOf("section")

    override fun buildParametersMap() = mapOf(
        "section" to section,
    )
}
