/*
 * Singleton "login_error" event whose only parameter, "error_type", is always the fixed string
 * "login_error".
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

object LoginErrorEvent : Event("login_error") {
    /**
     * Built once with the object and returned by every buildParametersMap call.
     */
    val params = mapOf("error_type" to "login_error")

    override fun getEventDefinition() = setOf("error_type")

    override fun buildParametersMap() = params
}
