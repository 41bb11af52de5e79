/*
 * Singleton "register_error" event whose only parameter, "error_type", is always the fixed string
 * "register_error".
 */
package pl.zalsavan.stream.data.analytics.events

import pl.zalsavan.stream.data.analytics.events.base.Event

object RegisterErrorEvent : Event("register_error") {
    /**
     * Built once and shared by all calls to buildParametersMap.
     */
    private val params = mapOf("error_type" to "register_error")

    override fun getEventDefinition() = setOf("error_type")

    override fun buildParametersMap() = params
}
