/*
 * Singleton "password_reset_finish" event that declares an empty set of parameter keys.
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

object PasswordResetFinishEvent : Event("password_reset_finish") {
    override fun getEventDefinition() = emptySet<String>()
}
