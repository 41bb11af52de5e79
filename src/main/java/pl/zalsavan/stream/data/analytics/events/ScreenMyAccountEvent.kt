/*
 * Singleton "my_account" screen event that declares an empty set of parameter keys.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

object ScreenMyAccountEvent : Event("my_account") {
    override fun getEventDefinition() = emptySet<String>()
}
