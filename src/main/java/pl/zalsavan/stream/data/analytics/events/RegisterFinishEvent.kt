/*
 * Singleton "register" event that declares an empty set of parameter keys.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

object RegisterFinishEvent : Event("register") {
    override fun getEventDefinition() = emptySet<String>()
}
