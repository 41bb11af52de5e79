/*
 * Keeps a concurrent map of parameters meant for every event, and sends Event objects on to the
 * provider's sendEvent(name, parameters). Setting a user id stores it both as a global parameter
 * and as a property, and resets the subscription flag.
 */
package pl.zalsavan.stream.data.analytics

import java.util.concurrent.ConcurrentHashMap

import logcat.logcat

import pl.zalsavan.stream.data.analytics.events.base.Event
import pl.zalsavan.stream.data.analytics.providers.AnalyticsProvider

abstract class BaseAnalyticsProvider : AnalyticsProvider {

    private val globalParameters = ConcurrentHashMap<String, Any>()

    override fun setUserId(id: String?) {
        putGlobalEventParameter(Constants.Event.Parameter.USER_ID, id)
        setProperty(Constants.Event.Parameter.USER_ID, id)
        // A non-null id sets the flag to false, and a null id removes it, because
        // putGlobalEventParameter deletes the key for null values.
        putGlobalEventParameter(Constants.Event.Parameter.IF_ABO_ACTIVE, if (id != null) false else null)
    }

    protected fun putGlobalEventParameter(name: String, value: Any?) {
        logcat { "putGlobalEventParameter: name=$name, value=$value" }
        if (value == null) globalParameters.remove(name) else globalParameters[name] = value
        setGlobalParameters(globalParameters)
    }

    override fun setGlobalParameters(parameters: Map<String, Any?>) {
        // putGlobalEventParameter passes in this same map; without the identity check, clear()
        // would empty it before the loop could copy from it.
        if (parameters === globalParameters) return
        globalParameters.clear()
        parameters.forEach { (name, value) -> if (value != null) globalParameters[name] = value }
    }

    fun sendEvent(event: Event) {
        sendEvent(event.name, event.parameters)
    }
}
